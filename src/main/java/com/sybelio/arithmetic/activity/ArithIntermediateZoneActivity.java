/*
 * Runs a timed question-by-question quiz from the exercise passed in the launch intent, and sends
 * each answer to the server as soon as it is submitted. showQuestion builds a fill-in or choice
 * answer fragment for the current index and restarts the clock. A submit event (id 7000) pauses
 * the clock and calls submitAnswer. The server result updates gold, reward and the streak, and the
 * fragment's checkAnswer callback then moves to the next question or opens the result page. The
 * current index survives recreation through the saved state, and the event bus and network
 * receiver registered in onCreate are released in onDestroy.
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

import com.sybelio.arithmetic.AppConfig;
import com.sybelio.arithmetic.MyBaseFragmentActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.data.AnswerEventData;
import com.sybelio.arithmetic.data.AnswerResult;
import com.sybelio.arithmetic.data.ArithExerciseData;
import com.sybelio.arithmetic.data.Question;
import com.sybelio.arithmetic.fragment.AnswerFragment;
import com.sybelio.arithmetic.fragment.ChoiceAnswerFragment;
import com.sybelio.arithmetic.fragment.InputAnswerFrament;
import com.sybelio.arithmetic.request.ArithRequestCallback;
import com.sybelio.arithmetic.request.ArithRequestManager;
import com.sybelio.arithmetic.request.ExitPracticeRequest;
import com.sybelio.arithmetic.request.SubmitOneAnswerRequest;
import com.sybelio.arithmetic.request.SubmitAnswerResponse;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.BackgroundMusicPlayer;
import com.sybelio.arithmetic.view.ArithClockTimerView;
import com.sybelio.arithmetic.view.ArithCountdownAnimView;
import com.sybelio.arithmetic.view.ArithDialog;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.arithmetic.view.DialogFactory;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.network.NetworkUtil;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 晋级区答题界面
 */
public class ArithIntermediateZoneActivity extends MyBaseFragmentActivity {

    /**
     * Bundle key for currentIndex, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String SAVE_CURRENT_INDEX_KEY = "rapid_save_current_index";

    /**
     * Delay before timeoutRunnable runs; a response that arrives sooner cancels it, so the loading
     * dialog never appears.
     */
    private static final int SUBMIT_TIMEOUT_MS = 2000;

    private CommonHeaderView headerView;

    /**
     * Zero-based position in questions; it may reach questions.size(), which showQuestion treats
     * as "finished" and answers by opening the result page.
     */
    private int currentIndex = 0;

    /**
     * Replaced by a new instance for each fill or select question; for any other type the previous
     * instance is kept and receives the new question's data.
     */
    private AnswerFragment answerFragment; // 输入答案

    private ArithExerciseData exerciseInfo; // 练习题目内容

    /**
     * Stays empty when the launch intent carries no exercise.
     */
    private String exerciseId = "";

    /**
     * Replaced by the exercise's list; left as this empty list when there is no exercise, which
     * makes showQuestion show a toast.
     */
    private List<Question> questions = new ArrayList<Question>(); // 题目列表

    private Question currentQuestion;

    /**
     * Most recent server result, forwarded to the result page; null until a submission returns a
     * result.
     */
    private AnswerResult lastResult;

    // true 表示已提交
    private boolean submitted = false;

    /**
     * Static, so one handler is shared by every instance; each response and onDestroy remove
     * timeoutRunnable from it.
     */
    private static Handler uiHandler = new Handler();

    /**
     * Recreated on every submission and shown only by timeoutRunnable.
     */
    private Dialog loadingDialog;

    /**
     * Built lazily on the first back press and reused afterwards.
     */
    private ArithDialog exitDialog;

    /**
     * Rebuilt on every failed submission; an earlier one still showing is dismissed first.
     */
    private ArithDialog submitFailDialog;

    /**
     * Grows by one per answer the server marks right and resets to 0 on a wrong one; it is passed
     * to checkAnswer.
     */
    private int consecutiveCorrect = 0; // 连对题数

    private TextView questionIndexText; // 第?题

    private TextView goldText; // 金币数

    private TextView rewardText; // 声望值

    // 计时器
    private ArithClockTimerView clockTimerView;

    /**
     * Per-question limit in milliseconds; stays 0 when there is no exercise.
     */
    private int timeLimitMs;

    private TextView questionIdText;

    private ArithCountdownAnimView countdownAnimView; // 剩余时间动画

    /**
     * The exercise must be read before the first showQuestion. The saved index is restored before
     * it so that a recreated activity resumes the same question. Views are bound before it because
     * showQuestion writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake while the clock runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.arith_intermediate_zone_activity);
        readExerciseFromIntent();
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState
                    .getInt(SAVE_CURRENT_INDEX_KEY, 0);
        }
        initViews();
        showQuestion(currentIndex);
        registerEvents();
    }

    private void initViews() {
        headerView = (CommonHeaderView) this.findViewById(R.id.arith_answer_question_title);
        clockTimerView = (ArithClockTimerView) this.findViewById(R.id.arith_clock_timer_view);
        questionIdText = (TextView) findViewById(R.id.arith_question_id_text);
        countdownAnimView = (ArithCountdownAnimView) this
                .findViewById(R.id.arith_count_down_anim_view);

        questionIndexText = (TextView) this
                .findViewById(R.id.arith_intermediate_question_index);

        goldText = (TextView) this.findViewById(R.id.arith_player_gold);

        rewardText = (TextView) this.findViewById(R.id.arith_player_reward);

        headerView.setCenterTitle("晋级区－脑力培养");
        // Header element 0 is the back button; it goes through onBackPressed so the exit
        // confirmation still applies.
        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int element) {
                switch (element) {
                case 0:
                    // 点击返回键

                    onBackPressed();

                    break;

                default:
                    break;
                }
            }
        });
    }

    /**
     * 从启动Intent中读取题目信息
     */
    private void readExerciseFromIntent() {
        // A missing extra leaves exerciseId, questions and timeLimitMs at their defaults.
        exerciseInfo = (ArithExerciseData) this.getIntent()
                .getSerializableExtra(ArithExtras.EXTRA_EXERCISE);
        if (exerciseInfo != null) {
            exerciseId = exerciseInfo.getExerciseId();
            questions = exerciseInfo.getQuestions();
            // The limit is converted from seconds to milliseconds, e.g. 30 becomes 30000.
            timeLimitMs = exerciseInfo.getTimeLimit() * 1000;
        }
    }

    /**
     * 展示某一题
     */
    private void showQuestion(int index) {

        // An empty list only shows a toast and nothing else happens; an index outside 0..size-1
        // (e.g. 5 of 5 after the last answer) opens the result page, which finishes this activity.
        if (questions.size() <= 0) {

            ToastUtil.makeText("获取题目为空！").show();

        } else if (index < 0 || index >= questions.size()) {

            openResultPage();

        } else {

            // The label is one-based: index 2 shows "第3题".
            questionIndexText.setText("第" + (index + 1) + "题");

            // 取出index位置的题目
            currentQuestion = questions.get(index);

            // Passed to setInputAnswer with the shown text. A fill question always clears it. A
            // select question clears it only when its content is non-empty; otherwise the
            // alternate content is shown and the flag stays true. Any other type clears it and
            // shows an empty string.
            boolean forbidden = true;

            String answer = "";

            // 确定出题形式
            if (StringUtils.isEqual(currentQuestion.getType(), "fill")) {
                // 填空题

                // 创建输入答案框
                answerFragment = new InputAnswerFrament();
                // Only the fill fragment is told whether this is the final question.
                answerFragment.setLastQuestion(index == questions.size() - 1);
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                ft.replace(R.id.arith_answer_layout_show,
                        answerFragment);
                ft.show(answerFragment);
                // commitAllowingStateLoss lets the swap happen even after onSaveInstanceState,
                // e.g. when a network callback advances the quiz while the activity is in the
                // background.
                ft.commitAllowingStateLoss();

                answer = currentQuestion.getContent();
                forbidden = false;
            } else if (StringUtils.isEqual(currentQuestion.getType(),
                    "select")) {
                // 选择题

                // 创建输入答案框
                answerFragment = new ChoiceAnswerFragment();
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                ft.replace(R.id.arith_answer_layout_show,
                        answerFragment);
                ft.show(answerFragment);
                ft.commitAllowingStateLoss();

                answer = currentQuestion.getContent();
                if (StringUtils.isEmpty(answer)) {
                    answer = currentQuestion.getAlternateContent();
                } else {
                    forbidden = false;
                }
            } else {
                forbidden = false;
            }

            // Null only when no fill or select question has been shown yet.
            if (answerFragment != null) {
                answerFragment.setInputAnswer(answer,
                        forbidden);
                answerFragment.setAnswer(currentQuestion.getAnswer());
                answerFragment.setOptions(currentQuestion.getOptions());
                answerFragment.setBackgroundRes(R.drawable.arith_intermediate_keyboard_bg);
            }

            // 开启闹钟计时
            if (index == 0) {
                // Both branches are identical, so the clock is reset to the full limit and
                // restarted for every question; the limit applies per question, not to the whole
                // exercise.
                clockTimerView.setTotalTime(timeLimitMs);
                clockTimerView.start();
            } else {
                clockTimerView.setTotalTime(timeLimitMs);
                clockTimerView.start();
            }

            // The question id and total count appear only when the app configuration enables them.
            if (AppConfig.getInstance().isShowQuestionId()) {
                // 取题目id
                questionIdText.setVisibility(View.VISIBLE);
                questionIdText.setText(currentQuestion.getQuestionId() + "  共" + questions.size()
                        + "题");
            }
        }
    }

    /**
     * 下一题
     */
    public void nextQuestion() {
        // The guard stops the index at size; a call at the last question moves to size, so
        // showQuestion opens the result page.
        if (currentIndex < questions.size()) {
            currentIndex++;
        }
        showQuestion(currentIndex);
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Only event 7000 is handled, and only while the activity is not finishing.
        super.onEvent(event);
        if (isFinishing()) {
            return;
        }
        switch (event.id) {
        // 点击提交答案按钮
        case 7000:
            if (answerFragment != null) {
                // Marking the fragment answered lets timeoutRunnable show the loading dialog; it
                // is cleared again when the fragment's animation finishes or the request fails.
                answerFragment.setAnswered(true);
            }
            boolean isAnswerRight = false;
            boolean overTime = false;
            // Both flags default to false when the event carries no AnswerEventData.
            if (event.data instanceof AnswerEventData) {
                isAnswerRight = ((AnswerEventData) event.data).isRight;
                overTime = ((AnswerEventData) event.data).isTimeout;
            }
            // 暂停计时器
            clockTimerView.pause();
            submitAnswer(isAnswerRight);

            // Statistics only: the timeout and normal submissions are counted separately, each
            // tagged challenge or fight.
            if (overTime) {
                ArithStatistics.logEvent("Arithmetic_Secondary",// 领域 string
                        "answer_timeout_btn_click",// 接口名
                        // answer_timeout_btn_click 答题超时点击提交按钮次数
                        // answer_commit_btn_click 答题中提交按钮次数
                        new String[]{
                                (exerciseInfo != null && exerciseInfo
                                        .isChallenge()) ? "normal_challenge"
                                        : "normal_fight"});
                // normal_fight(普通战斗),
                // normal_challenge(普通挑战),
            } else {
                ArithStatistics.logEvent("Arithmetic_Secondary",// 领域 string
                        "answer_commit_btn_click",// 接口名
                        // answer_timeout_btn_click 答题超时点击提交按钮次数
                        // answer_commit_btn_click 答题中提交按钮次数
                        new String[]{(exerciseInfo != null && exerciseInfo
                                .isChallenge()) ? "normal_challenge"
                                : "normal_fight"});// normal_fight(普通战斗),
                // normal_challenge(普通挑战),
            }
            break;
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswer(boolean isAnswerRight) {

        // 创建等待框
        loadingDialog = DialogFactory.createLoadingDialog(this, "结果已提交，请稍后...");

        // 请求未及时返回时显示等待框
        uiHandler.postDelayed(timeoutRunnable, SUBMIT_TIMEOUT_MS);

        // Sends the exercise id, the locally judged correctness, the current index and the elapsed
        // time in seconds as a float, e.g. 12500 ms becomes 12.5. Both callbacks first dismiss the
        // loading dialog and cancel timeoutRunnable.
        ArithRequestManager
                .sendRequest(new SubmitOneAnswerRequest(exerciseId,
                        isAnswerRight, currentIndex, clockTimerView.getElapsedTime() / 1000F),
                        new ArithRequestCallback() {

                            @Override
                            public void onSuccess(ApiResponse response) {

                                // Ignores responses that arrive after the activity started
                                // finishing.
                                if (isFinishing()) {
                                    return;
                                }

                                loadingDialog.dismiss();
                                uiHandler.removeCallbacks(timeoutRunnable);

                                // Any other response type leaves the fragment marked answered, and
                                // nothing further happens.
                                if (response instanceof SubmitAnswerResponse) {

                                    AnswerResult result = ((SubmitAnswerResponse) response)
                                            .getResult();
                                    lastResult = result;

                                    // A null result also leaves the fragment marked answered and
                                    // changes nothing on screen.
                                    if (result == null) {
                                        return;
                                    }

                                    // Whether the quiz continues follows the server's status (1
                                    // means right), not the local flag that was sent; this local
                                    // variable shadows the parameter.
                                    final boolean isAnswerRight = result.status == 1;

                                    // 抬头面板
                                    setGoldAndReward(result.gold + "",
                                            result.reward + "");

                                    // The streak is updated before checkAnswer, so the third right
                                    // answer in a row passes 3.
                                    updateStreak(isAnswerRight);

                                    // Navigation happens only when the fragment's feedback
                                    // finishes. A right answer moves on and a wrong one opens the
                                    // result page, so one mistake ends the run.
                                    answerFragment.checkAnswer(new AnswerFragment.AnswerCallback() {

                                        @Override
                                        public void onFinish() {

                                            if (isAnswerRight) {
                                                nextQuestion();
                                            } else {
                                                openResultPage();
                                            }
                                            if (answerFragment != null) {
                                                answerFragment
                                                        .setAnswered(false);
                                            }
                                        }

                                    }, consecutiveCorrect, lastResult.bonus);
                                }
                            }

                            @Override
                            public void onError(int errorCode, String message) {

                                if (isFinishing()) {
                                    return;
                                }

                                // Clearing the answered flag keeps timeoutRunnable from showing
                                // the loading dialog and lets the user interact with the fragment
                                // again.
                                loadingDialog.dismiss();
                                uiHandler.removeCallbacks(timeoutRunnable);

                                if (answerFragment != null) {
                                    answerFragment.setAnswered(false);
                                }

                                // Dismisses a previous failure dialog so that dialogs do not stack
                                // on repeated failures.
                                if (submitFailDialog != null
                                        && submitFailDialog.isShowing()) {
                                    submitFailDialog.dismiss();
                                }
                                submitFailDialog = DialogFactory
                                        .createConfirmDialog(
                                                ArithIntermediateZoneActivity.this,
                                                "提交失败",
                                                message,
                                                new DialogHelper.DialogButtonListener() {

                                                    @Override
                                                    public void onClick() {
                                                        submitFailDialog
                                                                .dismiss();
                                                        // 重新提交答案
                                                        if (answerFragment != null) {
                                                            // Retrying re-marks the fragment and resubmits the
                                                            // same local correctness; the clock stays paused
                                                            // throughout.
                                                            answerFragment.setAnswered(true);
                                                        }
                                                        submitAnswer(isAnswerRight);
                                                    }
                                                },
                                                new DialogHelper.DialogButtonListener() {

                                                    @Override
                                                    public void onClick() {
                                                        submitFailDialog
                                                                .dismiss();
                                                        // 时间未用完则继续计时

                                                        if (timeLimitMs > clockTimerView
                                                                .getElapsedTime()) {
                                                            clockTimerView.start();
                                                        }

                                                    }
                                                }, false, "重新提交", "取消");
                                submitFailDialog.show();

                            }
                        });

        // The submitted flag is set after the first call and never cleared, so event 7006 is
        // posted only on the first submission of this activity instance.
        if (!submitted) {

            // 通知答案已提交
            EventBus.post(new EventBus.Event(7006,
                    new AnswerEventData(false, isAnswerRight)));
        }

        submitted = true;
    }

    /**
     * Runs SUBMIT_TIMEOUT_MS after a submission and shows the loading dialog only while the
     * fragment is still marked answered.
     */
    private Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {

            // 请求仍未返回时显示等待框
            if (answerFragment.isAnswered()) {
                loadingDialog.show();

            }
        }
    };

    /**
     * 打开结果界面
     */
    private void openResultPage() {
        // Forwards lastResult (null if no result arrived), the normal type and the caller's source
        // extra. It then finishes this activity, so back does not return to the quiz.
        Intent intent = new Intent(this, ArithBreakResultActivity.class);
        intent.putExtra(ArithExtras.EXTRA_RESULT, lastResult);
        intent.putExtra(ArithExtras.EXTRA_KEY_TYPE,
                ArithExtras.TYPE_NORMAL);
        intent.putExtra(
                ArithExtras.EXTRA_SOURCE,
                this.getIntent().getStringExtra(ArithExtras.EXTRA_SOURCE));
        startActivity(intent);
        finish();
    }

    /**
     * 设置金币和声望
     */
    private void setGoldAndReward(String goldStr, String rewardStr) {
        goldText.setText(goldStr);
        rewardText.setText(rewardStr);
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
        // super is never called, so leaving requires confirming. Confirm stops the music, sends
        // the exit request and finishes; cancel only dismisses. Each press also logs that the
        // popup was shown.
        if (exitDialog == null) {
            exitDialog = DialogFactory.createConfirmDialog(this, "提示",
                    "是否确认退出学习?", new DialogHelper.DialogButtonListener() {

                        @Override
                        public void onClick() {
                            exitDialog.dismiss();

                            BackgroundMusicPlayer.getInstance().stop();

                            // Fire-and-forget: both callbacks are empty, so finish runs without
                            // waiting for the server.
                            finishExercise();
                            finish();
                            if (exerciseInfo != null && exerciseInfo.isChallenge()) {
                                ArithStatistics.logEvent("Arithmetic_Secondary",// 领域 string
                                        "fight_exit_popup_confirm_btn_click",// 接口名
                                        new String[]{"normal_challenge"});
                            } else {
                                ArithStatistics.logEvent("Arithmetic_Secondary",// 领域 string
                                        "fight_exit_popup_confirm_btn_click",// 接口名
                                        new String[]{"normal_fight"});
                            }
                        }
                    }, new DialogHelper.DialogButtonListener() {

                        @Override
                        public void onClick() {
                            exitDialog.dismiss();

                            if (exerciseInfo != null && exerciseInfo.isChallenge()) {
                                ArithStatistics.logEvent("Arithmetic_Secondary",// 领域 string
                                        "fight_exit_popup_cancel_btn_click",// 接口名
                                        new String[]{"normal_challenge"});
                            } else {
                                ArithStatistics.logEvent("Arithmetic_Secondary",// 领域 string
                                        "fight_exit_popup_cancel_btn_click",// 接口名
                                        new String[]{"normal_fight"});
                            }
                        }
                    }, true, "确定", "取消");
        }
        // Prevents a second show when back is pressed while the dialog is already up.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        if (exerciseInfo != null && exerciseInfo.isChallenge()) {
            ArithStatistics.logEvent("Arithmetic_Secondary",// 领域 string
                    "fight_exit_popup",// 接口名
                    new String[]{"normal_challenge"});
        } else {
            ArithStatistics.logEvent("Arithmetic_Secondary",// 领域 string
                    "fight_exit_popup",// 接口名
                    new String[]{"normal_fight"});
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the index is saved; the exercise itself is read again from the launch intent on
        // recreation.
        outState.putInt(SAVE_CURRENT_INDEX_KEY, currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 注册相关事件
     */
    private void registerEvents() {

        // 监听网络状态广播
        IntentFilter filter = new IntentFilter();
        // Connectivity changes only produce a toast when the network is lost.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
        // Routes event 7000 to onEvent; unregisterEvents must release it.
        EventBus.register(7000, this);
    }

    /**
     * 反注册相关事件
     */
    private void unregisterEvents() {

        // Called from onDestroy and mirrors registerEvents, so both registrations are released
        // together.
        EventBus.unregister(7000, this);
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * 监听网络状态广播
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                // A reconnect shows nothing; only the loss of the network is reported.
                if (!NetworkUtil.isNetworkAvailable(ArithIntermediateZoneActivity.this)) {

                    ToastUtil.makeText("网络似乎断了,请检查连接").show();
                }
            }
        }
    };

    private void finishExercise() {
        // Tells the server the exercise was abandoned; the outcome is ignored.
        ArithRequestManager.sendRequest(new ExitPracticeRequest(exerciseId),
                new ArithRequestCallback() {

                    @Override
                    public void onSuccess(ApiResponse response) {
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                    }

                });
    }

    /**
     * 更新连对题数
     */
    private void updateStreak(boolean isRightAnswer) {
        // A right answer adds one and a wrong one resets the count, e.g. right, right, wrong gives
        // 1, 2, 0.
        if (isRightAnswer) {
            consecutiveCorrect += 1;
        } else {
            consecutiveCorrect = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver and bus subscription are released, the clock is stopped, and any pending
        // timeoutRunnable is removed so it cannot touch a dialog after destruction.
        unregisterEvents();
        clockTimerView.stop();
        uiHandler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

}
