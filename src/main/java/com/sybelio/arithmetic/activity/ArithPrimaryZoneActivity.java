/*
 * Runs a timed arithmetic practice session from exercise data passed in the launching intent. It
 * shows one question at a time in a fill-in or multiple-choice fragment and records each answer
 * with the seconds it took. When the questions run out, the timer expires or a timed-out answer
 * arrives, it submits all records with the total time. Answers arrive as EventBus events with id
 * 7000. Each answer is appended to a JSON record array, and once the fragment reports it has
 * finished, the screen either advances after a short delay or submits. The question index, elapsed
 * times and records are saved in the instance state, so a recreated activity resumes at the same
 * question with the timer set to the remaining time. A successful submission opens the result
 * screen, lowers the stored lives count if it is positive and closes this screen; a failure offers
 * to resubmit or quit.
 */
package com.sybelio.arithmetic.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sybelio.arithmetic.MyBaseFragmentActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.AppConfig;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.request.ExitPracticeRequest;
import com.sybelio.arithmetic.request.SubmitAnswerRequest;
import com.sybelio.arithmetic.request.SubmitAnswerResult;
import com.sybelio.arithmetic.data.AnswerEventData;
import com.sybelio.arithmetic.data.ArithExerciseData;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.data.Question;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.BackgroundMusicPlayer;
import com.sybelio.arithmetic.fragment.AnswerFragment;
import com.sybelio.arithmetic.fragment.ChoiceAnswerFragment;
import com.sybelio.arithmetic.fragment.InputAnswerFrament;
import com.sybelio.arithmetic.view.ArithBreakProgressBar;
import com.sybelio.arithmetic.view.ArithClockTimerView;
import com.sybelio.arithmetic.view.ArithCountdownAnimView;
import com.sybelio.arithmetic.view.ArithDialog;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.arithmetic.view.DialogFactory;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.network.NetworkUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The index, records and elapsed times are read and written by onEvent, showQuestion, submitResult
 * and the instance-state methods, so a change to one of them usually means checking the others.
 */
public class ArithPrimaryZoneActivity extends MyBaseFragmentActivity {

    /**
     * 头部标题栏
     */
    private CommonHeaderView headerView;
    /**
     * 进度条
     */
    private ArithBreakProgressBar progressBar;
    /**
     * 答题的ID
     */
    private TextView questionIdText;

    /**
     * 答题的fragment
     */
    private AnswerFragment answerFragment;

    /**
     * Bundle keys for the state that survives recreation: question index, serialized answer
     * records, total elapsed milliseconds, and the elapsed total at the last recorded answer. Each
     * key is both saved and restored, so the two sides must stay in step.
     */
    private static final String SAVE_INDEX_KEY = "rapid_save_current_index";
    private static final String SAVE_RECORDS_KEY = "rapid_save_answer_records";
    private static final String SAVE_ELAPSED_KEY = "rapid_save_elapsed_millis";
    private static final String SAVE_LAST_ELAPSED_KEY = "rapid_save_last_elapsed_millis";

    /**
     * Time already spent before the activity was recreated, in milliseconds.
     */
    private int elapsedOffsetMillis = 0;

    /**
     * Whether the timer has been set and started in this instance.
     */
    private boolean timerStarted = false;

    /**
     * 当前题目索引
     */
    private int currentIndex = 0;

    /**
     * 答题Id
     */
    private String sessionId = "";
    /**
     * 答题的list
     */
    private List<Question> questions = new ArrayList<Question>();
    /**
     * 当前题目
     */
    private Question currentQuestion;
    /**
     * 时间限制
     */
    private int timeLimitSeconds;
    /**
     * 时间计时器
     */
    private ArithClockTimerView clockTimerView;
    /**
     * 答案原始数据
     */
    private JSONArray answerRecords = new JSONArray();
    /**
     * 加载提示框
     */
    private Dialog loadingDialog;

    /**
     * 退出提示
     */
    private ArithDialog exitDialog;

    /**
     * 重试框
     */
    private ArithDialog retryDialog;

    /**
     * Static, so it is shared by every instance of this activity; onDestroy removes this
     * instance's pending next-question runnable so an advance does not run after the screen is
     * gone.
     */
    private static Handler handler = new Handler();

    /**
     * 答题数据
     */
    private ArithExerciseData exerciseData;

    /**
     * 连续答对回合的个数
     */
    private int continuousCorrectCount = 0;
    /**
     * 连续答错回合的个数
     */
    private int continuousWrongCount = 0;
    /**
     * 上一个已经流逝的时间
     */
    private int lastElapsedMillis = 0;
    /**
     * 倒计时动画
     */
    private ArithCountdownAnimView countdownAnimView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole session so the timed practice is not interrupted by
        // the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.arith_primary_zone_activity);
        // Intent data is read first so the questions and time limit exist before saved state is
        // applied and the views are sized.
        readIntentData();
        // On recreation the saved index and times replace the defaults; if the saved records
        // string fails to parse, the records stay the empty array created with the field, so
        // earlier answers are dropped rather than the launch failing.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(SAVE_INDEX_KEY, 0);
            elapsedOffsetMillis = savedInstanceState.getInt(SAVE_ELAPSED_KEY, 0);
            lastElapsedMillis = savedInstanceState.getInt(SAVE_LAST_ELAPSED_KEY, 0);
            try {
                answerRecords = new JSONArray(savedInstanceState.getString(SAVE_RECORDS_KEY, "[]"));
            } catch (Exception ignored) {
            }
        }
        // Views must be bound before showQuestion, which reads the timer and progress bar;
        // showQuestion then resumes at the restored index, or at question 0 on a fresh start.
        initViews();
        showQuestion(currentIndex);
        // 注册网络事件
        registerNetworkReceiver();
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.arith_answer_question_title);
        progressBar = (ArithBreakProgressBar) findViewById(R.id.arith_break_progress_bar);
        clockTimerView = (ArithClockTimerView) findViewById(R.id.arith_clock_timer_view);
        questionIdText = (TextView) findViewById(R.id.arith_question_id_text);
        countdownAnimView = (ArithCountdownAnimView) findViewById(R.id.arith_count_down_anim_view);
        headerView.setCenterTitle("新手区－脑力培养");

        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int id) {
                // Header id 0 goes to onBackPressed so the header's back control shows the same
                // exit confirmation as the system back key; other ids are ignored.
                switch (id) {
                    case 0:
                        onBackPressed();
                        break;

                    default:
                        break;
                }
            }
        });

        // The bar's total is the question count from the intent; with no exercise data it is 0
        // because the list stays the empty default.
        progressBar.setTotal(questions.size());
    }

    private void readIntentData() {
        // When the extra is missing, the session id stays empty, the question list stays empty and
        // the time limit stays 0, so showQuestion only shows the empty-questions toast.
        exerciseData = (ArithExerciseData) getIntent().getSerializableExtra(ArithExtras.KEY_EXERCISE_DATA);

        if (exerciseData != null) {
            sessionId = exerciseData.getSessionId();
            questions = exerciseData.getQuestions();
            timeLimitSeconds = exerciseData.getTimeLimit();
        }
    }

    /**
     * 答题
     */
    private void showQuestion(int currentIndex) {
        // Three outcomes: an empty list only shows a toast; an index equal to the list size, or an
        // expired timer, ends the session by submitting; an index inside the list shows that
        // question. Any other index does nothing.
        if (questions.size() <= 0) {
            // 题目信息不正确
            ToastUtil.makeText("获取题目为空！").show();
        } else {
            // The size case is reached through showNextQuestion after the last answer: with 10
            // questions, answering index 9 advances to 10 and submits. isTimeUp is checked here
            // too, so an expired timer submits instead of showing another question.
            if (currentIndex == questions.size() || clockTimerView.isTimeUp()) {
                // 这是一个答题结束
                submitResult();
            } else if ((currentIndex >= 0) && (currentIndex < questions.size())) {
                // Progress is one-based: index 0 is shown as 1 of the total.
                progressBar.setProgress(currentIndex + 1);
                currentQuestion = questions.get(currentIndex);
                boolean isLastQuestion = false;
                String content = "";

                // The question type picks the fragment: "fill" uses a typed-input fragment and
                // "select" a choice fragment. A fresh fragment replaces the previous one in the
                // same container each time; commitAllowingStateLoss lets the swap happen even
                // after state has been saved, at the cost of that swap possibly being lost on
                // recreation.
                if (StringUtils.equals(currentQuestion.getType(), "fill")) {

                    answerFragment = new InputAnswerFrament();
                    // Only the fill fragment is told whether this is the final question; with 10
                    // questions that is index 9.
                    answerFragment.setLastQuestion(currentIndex == questions.size() - 1);
                    isLastQuestion = false;
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.arith_answer_layout_show, answerFragment);
                    fragmentTransaction.show(answerFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                    content = currentQuestion.getContent();
                } else if (StringUtils.equals(currentQuestion.getType(), "select")) {

                    answerFragment = new ChoiceAnswerFragment();
                    FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction1.replace(R.id.arith_answer_layout_show, answerFragment);
                    fragmentTransaction1.show(answerFragment);
                    fragmentTransaction1.commitAllowingStateLoss();
                    content = currentQuestion.getContent();
                    // A select question with empty content falls back to the alternate content,
                    // and only that case passes true as the second argument of setInputAnswer.
                    if (StringUtils.isEmpty(content)) {
                        content = currentQuestion.getFallbackContent();
                        isLastQuestion = true;
                    }
                }

                // The commit is scheduled rather than immediate, so content, expected answer and
                // options are set on the fragment object before it is attached.
                if (answerFragment != null) {
                    answerFragment.setInputAnswer(content, isLastQuestion);
                    answerFragment.setAnswer(currentQuestion.getAnswer());
                    answerFragment.setOptions(currentQuestion.getOptions());
                }

                // The timer is set and started only for the first question shown by this
                // instance, less any time already spent before a recreation.
                if (!timerStarted) {
                    // With a 300 s limit and 45,000 ms already spent before recreation, the timer
                    // is given 300,000 − 45,000 = 255,000 ms.
                    clockTimerView.setTotalTime(timeLimitSeconds * 1000 - elapsedOffsetMillis);
                    clockTimerView.start();
                    timerStarted = true;
                }

                // Question ids appear only when the app config enables them, as the id, two spaces
                // and 共10题 for ten questions.
                if (AppConfig.getInstance().isShowQuestionId()) {
                    questionIdText.setVisibility(View.VISIBLE);
                    questionIdText.setText(currentQuestion.getQuestionId() + "  共" + questions.size() + "题");
                }

            }
        }
    }

    /**
     * 结束答题
     */
    private void submitResult() {
        // A new loading dialog is created on every call, including each resubmission from the
        // failure dialog.
        loadingDialog = DialogFactory.createLoadingDialog(ArithPrimaryZoneActivity.this, "结果已提交，请稍后...");
        if (answerFragment != null) {
            // The fragment is marked answered while the request is in flight and set back to false
            // when either callback runs.
            answerFragment.setAnswered(true);
        }
        // The timer is stopped before the total is read, which fixes the reported time: the
        // restored offset plus this instance's elapsed time, e.g. 45,000 + 12,500 ms gives 57.5 s.
        clockTimerView.stop();
        loadingDialog.show();
        ArithRequestManager.sendRequest(new SubmitAnswerRequest(sessionId, answerRecords.toString(),
                        (float) (elapsedOffsetMillis + clockTimerView.getElapsedTime()) / 1000f),
                new ArithRequestCallback() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Callbacks that arrive while the activity is finishing are dropped, so no
                        // dialog or activity is started from a closing screen.
                        if (!isFinishing()) {
                            loadingDialog.dismiss();
                            if (answerFragment != null) {
                                answerFragment.setAnswered(false);
                            }
                            // Only a SubmitAnswerResult leads to the result screen; any other
                            // response type dismisses the loading dialog and leaves this screen
                            // open.
                            if (response instanceof SubmitAnswerResult) {
                                Intent intent = new Intent(ArithPrimaryZoneActivity.this, ArithBreakResultActivity.class);
                                intent.putExtra(ArithExtras.KEY_RESULT, ((SubmitAnswerResult) response).getResultData());
                                intent.putExtra(ArithExtras.KEY_RESULT_FROM, ArithExtras.FROM_PRIMARY_ZONE);
                                // The source extra from the launching intent is forwarded
                                // unchanged to the result screen.
                                intent.putExtra(ArithExtras.KEY_SOURCE, getIntent().getStringExtra(ArithExtras.KEY_SOURCE));
                                startActivity(intent);
                                MembershipState state = AccountManager.getInstance().getMembershipState();
                                int lives = state.getUserInfo().getLives();
                                // A life is taken only when the stored count is above zero, so it
                                // never goes negative: 3 becomes 2 and is saved, while 0 stays 0
                                // and nothing is saved.
                                if (lives > 0) {
                                    state.getUserInfo().setLives(--lives);
                                    AccountManager.getInstance().saveMembershipState(state);
                                }
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (!isFinishing()) {
                            loadingDialog.dismiss();
                            if (answerFragment != null) {
                                answerFragment.setAnswered(false);
                            }
                            // Any retry dialog still showing is closed before a new one replaces
                            // the field. The button listeners below read the field, so they
                            // dismiss the dialog that is actually shown.
                            if (retryDialog != null && retryDialog.isShowing()) {
                                retryDialog.dismiss();
                            }
                            retryDialog = DialogFactory.createConfirmDialog(ArithPrimaryZoneActivity.this, "提交失败", errorMsg,
                                    new DialogHelper.DialogButtonListener() {
                                        @Override
                                        public void onClick() {
                                            retryDialog.dismiss();
                                            // 重新提交
                                            submitResult();
                                        }
                                    }, new DialogHelper.DialogButtonListener() {
                                        @Override
                                        public void onClick() {
                                            retryDialog.dismiss();
                                            finish();
                                        }
                                    }, false, "重新提交", "退出");
                            retryDialog.show();
                        }
                    }
                });

        // Event 7006 is posted as soon as the request is sent, without waiting for its result, and
        // again on each resubmission.
        EventBus.postEvent(new EventBus.Event(7006));

    }

    @Override
    public void onEvent(EventBus.Event event) {
        super.onEvent(event);

        // Events arriving while the activity is finishing are ignored.
        if (!isFinishing()) {
            switch (event.eventId) {
                case 7000:
                    if (event.data instanceof AnswerEventData) {
                        final boolean isTimeout = ((AnswerEventData) event.data).isTimeout;
                        boolean isCorrect = ((AnswerEventData) event.data).isCorrect;
                        // Time per answer is the total elapsed time minus the total at the
                        // previous answer: 26,500 − 20,000 ms gives 6.5 s. lastElapsedMillis is
                        // saved with the instance state, so the difference stays correct across
                        // recreation.
                        int currentElapsedMillis = elapsedOffsetMillis + clockTimerView.getElapsedTime();
                        float elapsedSeconds = (float) (currentElapsedMillis - lastElapsedMillis) / 1000f;
                        lastElapsedMillis = currentElapsedMillis;
                        updateStreak(isCorrect);
                        // Each record is a two-element array of 1 or 0 and the seconds taken,
                        // appended in answer order so the n-th record belongs to the n-th question
                        // answered; a JSON error skips that record.
                        try {
                            JSONArray array = new JSONArray();
                            array.put(isCorrect ? 1 : 0);
                            array.put(elapsedSeconds);
                            answerRecords.put(array);
                        } catch (Exception ignored) {
                        }
                        if (answerFragment != null) {
                            // Advancing waits for the fragment's finish callback rather than for
                            // the event itself. A timed-out answer submits at once; otherwise the
                            // next question is shown after 200 ms on the shared handler. With no
                            // fragment, no callback is set and nothing advances.
                            answerFragment.setFinishCallback(new AnswerFragment.AnswerCallback() {
                                @Override
                                public void onFinish() {
                                    if (isTimeout) {
                                        submitResult();
                                    } else {
                                        handler.postDelayed(nextQuestionRunnable, 200);
                                    }
                                }
                            });
                        }

                        // The statistics event labels the action as timeout or commit, and the
                        // mode as challenge or fight from the exercise data.
                        ArithStatistics.onEvent("Arithmetic_Secondary", isTimeout ? "answer_timeout_btn_click" : "answer_commit_btn_click",
                                new String[]{((exerciseData != null && exerciseData.isChallenge()) ? "easy_challenge" : "easy_fight")});

                    }
                    break;
                default:
                    break;
            }
        }
    }

    private Runnable nextQuestionRunnable = new Runnable() {
        @Override
        public void run() {
            showNextQuestion();
        }
    };

    public void showNextQuestion() {
        // The index never goes past the list size; reaching the size makes showQuestion submit.
        if (currentIndex < questions.size()) {
            currentIndex++;
        }
        showQuestion(currentIndex);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The confirmation dialog is built on the first back press and reused for later ones.
        if (exitDialog == null) {
            exitDialog = DialogFactory.createConfirmDialog(this, "提示", "是否确认退出学习?",
                    new DialogHelper.DialogButtonListener() {
                        @Override
                        public void onClick() {
                            exitDialog.dismiss();
                            // The background music stops and the exit request is sent before
                            // finishing. The request's result is ignored.
                            BackgroundMusicPlayer.getInstance().stop();
                            exitPractice();
                            finish();
                            if (exerciseData != null && exerciseData.isChallenge()) {
                                ArithStatistics.onEvent("Arithmetic_Secondary", "fight_exit_popup_confirm_btn_click",
                                        new String[]{"easy_challenge"});
                            } else {
                                ArithStatistics.onEvent("Arithmetic_Secondary", "fight_exit_popup_confirm_btn_click",
                                        new String[]{"easy_fight"});
                            }
                        }
                    }, new DialogHelper.DialogButtonListener() {
                        @Override
                        public void onClick() {
                            exitDialog.dismiss();
                            if (exerciseData != null && exerciseData.isChallenge()) {
                                ArithStatistics.onEvent("Arithmetic_Secondary", "fight_exit_popup_cancel_btn_click",
                                        new String[]{"easy_challenge"});
                            } else {
                                ArithStatistics.onEvent("Arithmetic_Secondary", "fight_exit_popup_cancel_btn_click",
                                        new String[]{"easy_fight"});
                            }
                        }
                    }, true, "确定", "取消");
        }
        // Showing is skipped when the dialog is already visible, but the popup statistic below is
        // still logged on every back press.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        if (exerciseData != null && exerciseData.isChallenge()) {
            ArithStatistics.onEvent("Arithmetic_Secondary", "fight_exit_popup",
                    new String[]{"easy_challenge"});
        } else {
            ArithStatistics.onEvent("Arithmetic_Secondary", "fight_exit_popup",
                    new String[]{"easy_fight"});
        }
    }

    @Override
    protected void onDestroy() {
        // This removes the network receiver and the 7000 listener registered in onCreate. It also
        // releases the timer and cancels any pending advance before the superclass teardown.
        unregisterNetworkReceiver();
        clockTimerView.release();
        handler.removeCallbacks(nextQuestionRunnable);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(SAVE_INDEX_KEY, currentIndex);
        // The saved elapsed value is the running total, offset plus this instance's timer, so each
        // recreation carries all earlier time forward: recreations after 30 s and then 20 s more
        // restore 50,000 ms.
        outState.putInt(SAVE_ELAPSED_KEY, elapsedOffsetMillis + clockTimerView.getElapsedTime());
        outState.putInt(SAVE_LAST_ELAPSED_KEY, lastElapsedMillis);
        outState.putString(SAVE_RECORDS_KEY, answerRecords.toString());
        super.onSaveInstanceState(outState);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity-change broadcasts are handled, and only a lost connection shows a
            // toast; a restored connection is silent.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!NetworkUtil.isNetworkAvailable(ArithPrimaryZoneActivity.this)) {
                    ToastUtil.makeText("网络似乎断了,请检查连接").show();
                }
            }
        }
    };

    /**
     * 注册网络事件 和 客户端事件
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registration happens once in onCreate and is undone in onDestroy, so both the receiver
        // and the listener stay active for the whole activity, including while it is stopped.
        registerReceiver(networkReceiver, intentFilter);

        EventBus.registerListener(7000, this);
    }

    /**
     * 取消网络事件和客户端事件
     */
    private void unregisterNetworkReceiver() {
        EventBus.unregisterListener(7000, this);
        unregisterReceiver(networkReceiver);
    }

    private void exitPractice() {
        // The exit request is fire-and-forget: both callbacks are empty, and the caller finishes
        // without waiting for a reply.
        ArithRequestManager.sendRequest(new ExitPracticeRequest(sessionId), new ArithRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * After any update at most one streak is non-zero: a correct answer extends the correct run
     * and clears the wrong run, and a wrong answer does the reverse. For example, correct,
     * correct, wrong leaves the correct count at 0 and the wrong count at 1.
     */
    private void updateStreak(boolean isContinuedCorrect) {
        if (isContinuedCorrect) {
            continuousCorrectCount++;
            continuousWrongCount = 0;
        } else {
            continuousWrongCount++;
            continuousCorrectCount = 0;
        }
    }
}
