/*
 * Runs a timed head-to-head quiz: the user answers a list of questions, and the user's and the
 * opponent's results for each question are shown side by side. Question data, time limit and
 * player ids come from the launching intent, and each question is shown in a fill-in or
 * multiple-choice fragment. An answer arrives as event 7000, which pauses the clock and hands the
 * answer to a PkAnswerSubmitter. That submitter calls back with the user's result, the opponent's
 * result, the final result, or a failure. When the side-by-side view finishes its animation it
 * calls onFinish, which moves to the next question. After the last question the cached final
 * result is passed to the completion screen.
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
import com.sybelio.arithmetic.fragment.AnswerFragment;
import com.sybelio.arithmetic.fragment.ChoiceAnswerFragment;
import com.sybelio.arithmetic.fragment.InputAnswerFrament;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.BackgroundMusicPlayer;
import com.sybelio.arithmetic.data.AnswerEventData;
import com.sybelio.arithmetic.model.ArithPkData;
import com.sybelio.arithmetic.model.ArithQuestion;
import com.sybelio.arithmetic.model.PkResult;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.model.PlayerInfo;
import com.sybelio.arithmetic.submit.AnswerSubmitListener;
import com.sybelio.arithmetic.submit.AnswerSubmitter;
import com.sybelio.arithmetic.submit.PkAnswerSubmitter;
import com.sybelio.arithmetic.view.ArithDialog;
import com.sybelio.arithmetic.view.ArithClockTimerView;
import com.sybelio.arithmetic.view.ArithCountdownAnimView;
import com.sybelio.arithmetic.view.ArithPKBothSideView;
import com.sybelio.arithmetic.view.ArithScoreAnimView;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.arithmetic.view.CommonHeaderView;
import com.sybelio.arithmetic.view.DialogFactory;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArithSeniorZoneActivity extends MyBaseFragmentActivity implements AnswerSubmitListener, ArithPKBothSideView.FinishListener, EventBus.EventListener {
    /**
     * Bundle key that keeps currentIndex across activity recreation, so the quiz resumes on the
     * same question.
     */
    private static final String saveIndexKey = "rapid_save_current_index";
    /**
     * Delay before a still-pending submission shows the waiting dialog.
     */
    private static final int resultDelayMillis = 2000;

    private ArithPKBothSideView pkView;
    private ArithClockTimerView clockTimer;
    private ArithCountdownAnimView countdownView;
    private ArithScoreAnimView scoreAnimView;

    private CommonHeaderView headerView;
    private TextView questionIdText;
    private String userId = "";
    private String opponentId = "";
    private String sessionId = "";
    private String quizId = "";
    private int currentIndex = 0;
    private int totalTimeMs;
    private ArithPkData quizData;
    private AnswerFragment answerFragment;
    private ArithQuestion currentQuestion;
    private List<ArithQuestion> questions = new ArrayList<ArithQuestion>();
    /**
     * Filled only when the reply for the last question arrives, and later passed to the completion
     * screen.
     */
    private PkResult answerResult;

    /**
     * Consecutive right and wrong answer counts; each one resets the other.
     */
    private int rightStreak = 0;
    private int wrongStreak = 0;

    private ArithDialog errorDialog;
    private Dialog waitingDialog;
    private ArithDialog exitDialog;

    /**
     * The handler is static, so it outlives the activity; onDestroy removes the pending task for
     * that reason.
     */
    private static Handler handler = new Handler();
    /**
     * Runs resultDelayMillis after a submission. If the fragment is still marked answered, meaning
     * no result has come back, it shows the waiting dialog.
     */
    private Runnable resultTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (answerFragment.isAnswered()) {
                waitingDialog.show();
            }
        }
    };
    /**
     * Only shows a toast when connectivity changes to no network; reconnecting has no effect here.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) { // 网络连接
                if (!NetworkUtils.isNetworkAvailable(ArithSeniorZoneActivity.this)) { // 网络断开
                    ToastUtil.makeText("网络似乎断了,请检查连接").show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.arith_senior_zone_activity);
        // Restores the question index saved in onSaveInstanceState. The quiz data itself is read
        // again from the intent.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(saveIndexKey, 0);
        }
        // Intent data must be read before the views are bound, because bindViews uses userId and
        // opponentId for the player names.
        readIntentData();
        bindViews();
        loadQuestion(currentIndex);
        registerListeners();
    }

    private void bindViews() {
        headerView = (CommonHeaderView) findViewById(R.id.arith_answer_question_title);
        pkView = (ArithPKBothSideView) findViewById(R.id.arith_pk_both_side_view);
        clockTimer = (ArithClockTimerView) findViewById(R.id.arith_clock_timer_view);
        countdownView = (ArithCountdownAnimView) findViewById(R.id.arith_count_down_anim_view);
        questionIdText = (TextView) findViewById(R.id.arith_question_id_text);
        scoreAnimView = (ArithScoreAnimView) findViewById(R.id.arith_score_anim_view);
        pkView.setScoreAnimView(scoreAnimView);
        pkView.setOnFinishListener(this);

        // Names are set if either id is known.
        if (!StringUtils.isEmpty(userId) || !StringUtils.isEmpty(opponentId)) {
            pkView.setPlayerNames(userId, opponentId);
        }

        pkView.setPlayerBackgrounds(R.drawable.arith_pk_myself_icon_bg, R.drawable.arith_pk_adversary_icon_bg);
        headerView.setCenterTitle("竞技场");
        headerView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int action) {
                switch (action) {
                case 0:
                    onBackPressed();
                    break;
                }
            }
        });
    }

    /**
     * Without PK data in the intent, questions stays an empty list. loadQuestion(0) then finds
     * index 0 not below size 0 but equal to it, and goes straight to the completion screen.
     */
    private void readIntentData() {
        quizData = (ArithPkData) getIntent().getSerializableExtra(ArithExtras.EXTRA_PK_DATA);
        MembershipState membership = AccountManager.getInstance().getMembershipState();
        if (membership != null) {
            userId = membership.getAccount().getUserId();
        }

        if (quizData != null && quizData.getData() != null) {
            PlayerInfo playerInfo = quizData.getData().getPlayer();
            if (playerInfo != null) {
                opponentId = playerInfo.getOpponentId();
                sessionId = playerInfo.getSessionId();
            }

            quizId = quizData.getData().getQuizId();
            questions = quizData.getData().getQuestions();
            // 总的时间限制
            totalTimeMs = quizData.getData().getTimeLimit() * 1000;
        }
    }

    /**
     * An index inside the list shows that question. An index at or past the end opens the
     * completion screen with the cached result, session id and opponent id. A negative index does
     * nothing.
     */
    private void loadQuestion(int index) {
        if (index >= 0 && index < questions.size()) {
            String inputAnswer = "";
            boolean showInputType = false;
            currentQuestion = questions.get(index);
            if (StringUtils.isEqual(currentQuestion.getType(), "fill")) {
                answerFragment = new InputAnswerFrament();
                // Only the fill-in fragment is told whether this is the last question.
                answerFragment.setLastQuestion(index == questions.size() - 1);

                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                tx.replace(R.id.arith_answer_layout_show, answerFragment);
                tx.show(answerFragment);
                tx.commitAllowingStateLoss();

                inputAnswer = currentQuestion.getAnswer();
                showInputType = false;
            } else if (StringUtils.isEqual(currentQuestion.getType(), "select")) {
                answerFragment = new ChoiceAnswerFragment();
                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                tx.replace(R.id.arith_answer_layout_show, answerFragment);
                tx.show(answerFragment);
                tx.commitAllowingStateLoss();

                inputAnswer = currentQuestion.getAnswer();
                // For a choice question with no answer, the default answer is shown instead and
                // showInputType is set to true.
                if (StringUtils.isEmpty(inputAnswer)) {
                    inputAnswer = currentQuestion.getDefaultAnswer();
                    showInputType = true;
                } else {
                    showInputType = false;
                }
            } else {
                showInputType = false;
            }
            if (answerFragment != null) {
                answerFragment.setInputAnswer(inputAnswer, showInputType);
                answerFragment.setItems(currentQuestion.getItems());
                answerFragment.setOptions(currentQuestion.getOptions());
            }
            if (index == 0) {
                // The clock is reset to the full time limit and started for each question.
                clockTimer.setTotalTime(totalTimeMs);
                clockTimer.start();
            } else {
                clockTimer.setTotalTime(totalTimeMs);
                clockTimer.start();
            }

            if (AppConfig.getInstance().isShowQuestionId()) {
                questionIdText.setVisibility(View.VISIBLE);
                questionIdText.setText(currentQuestion.getQuestionId() + " 共" + questions.size() + "题");
            }
            // The title shows the 1-based position, so index 2 of 10 questions reads "3/10".
            headerView.setCenterTitle((index + 1) + "/" + questions.size());
        } else if (index >= questions.size()) { // 答题完毕
            Intent resultIntent = new Intent(ArithSeniorZoneActivity.this, ArithQuestionCompleteActivity.class);
            resultIntent.putExtra(ArithExtras.EXTRA_RESULT, answerResult);
            resultIntent.putExtra(ArithExtras.EXTRA_SESSION_ID, sessionId);
            resultIntent.putExtra(ArithExtras.EXTRA_OPPONENT_ID, opponentId);
            startActivity(resultIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 播放背景音乐
        BackgroundMusicPlayer.getInstance().play("", true, 0.8f);
    }

    /**
     * Event data is optional; without an AnswerEventData, the last-question and timeout flags both
     * stay false.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        super.onEvent(event);
        if (isFinishing()) {
            return;
        }
        switch (event.code) {
        case 7000:
            if (answerFragment != null) {
                // Marking the fragment answered is what resultTimeoutTask checks before it shows
                // the waiting dialog.
                answerFragment.setAnswered(true);
            }
            boolean isLastQuestion = false;
            boolean timeout = false;
            if (event.data instanceof AnswerEventData) {
                isLastQuestion = ((AnswerEventData) event.data).isLastQuestion;
                timeout = ((AnswerEventData) event.data).isTimeout;
            }
            clockTimer.pause();
            submitAnswer(isLastQuestion);
            ArithStatistics.trackEvent("Arithmetic_Secondary", (timeout ? "answer_timeout_btn_click" : "answer_commit_btn_click"), new String[] { "hard" });
            break;

        case 7004:
            finish();
            break;
        }
    }

    /**
     * A result that did not succeed is ignored, so the waiting dialog and timeout task stay in
     * place in that case.
     */
    @Override
    public void onSelfResult(boolean success, boolean isRight, int finalScore, int addScore) {
        if (isFinishing() || !success) {
            return;
        }
        waitingDialog.dismiss();
        handler.removeCallbacks(resultTimeoutTask);
        if (answerFragment != null) {
            // Clears the fragment's finish callback once the user's own result has been received.
            answerFragment.setFinishCallback((AnswerFragment.AnswerCallback) null);
        }
        pkView.showPlayer1Result(addScore, finalScore, isRight);
        // For example, right, right, wrong leaves rightStreak at 0 and wrongStreak at 1, because
        // the wrong answer resets the run of 2.
        if (isRight) {
            rightStreak++;
            wrongStreak = 0;

        } else {
            wrongStreak++;
            rightStreak = 0;

        }
    }

    @Override
    public void onAdversaryResult(boolean success, boolean isRight, int finalScore, int addScore) {
        if (isFinishing() || !success) {
            return;
        }
        pkView.showPlayer2Result(addScore, finalScore, isRight);
    }

    @Override
    public void onResultReceived(boolean success, String message, PkResult arithSubmitRes) {
        if (isFinishing()) {
            return;
        }
        // The final result is kept only for the reply to the last question. Earlier replies are
        // dropped, so the completion screen gets the last one.
        if (currentIndex == questions.size() - 1 && arithSubmitRes != null) {
            // 最后一道题时缓存结果数据
            answerResult = arithSubmitRes;
        }
    }

    @Override
    public void onSubmitFailed(final boolean timeout, final int currentIndex, String message) {
        waitingDialog.dismiss();
        handler.removeCallbacks(resultTimeoutTask);
        if (answerFragment != null) {
            // Resetting the answered flag stops resultTimeoutTask from treating the answer as
            // pending.
            answerFragment.setAnswered(false);
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = DialogFactory.createAlertDialog(ArithSeniorZoneActivity.this, "提交失败", message, new DialogHelper.DialogButtonListener() {

            @Override
            public void onClick() {
                errorDialog.dismiss();
                // 继续提交
                EventBus.post(new EventBus.Event(7000, new AnswerEventData(false, timeout, currentIndex == questions.size() - 1)));
            }
        }, new DialogHelper.DialogButtonListener() {

            @Override
            public void onClick() {
                errorDialog.dismiss();
                // On cancel, start is called again only if some time has already been used, that
                // is when the remaining time is below the limit.
                if (totalTimeMs > clockTimer.getRemainingTime()) {
                    clockTimer.start();
                }
            }
        }, false, "重新提交", "取消");
        errorDialog.show();
    }

    private void submitAnswer(boolean isLastQuestion) {
        // A new loading dialog is created for each submission. It is only shown later, by
        // resultTimeoutTask.
        waitingDialog = DialogFactory.createLoadingDialog(ArithSeniorZoneActivity.this, "结果已提交，请稍后...");
        // Remaining time is sent in seconds, so 12500 ms becomes 12.5.
        AnswerSubmitter submitter = new PkAnswerSubmitter(this, currentIndex, isLastQuestion, quizId, clockTimer.getRemainingTime() / 1000.0f);
        submitter.setListener(this);
        submitter.submit();
        handler.postDelayed(resultTimeoutTask, resultDelayMillis);
    }

    /**
     * Registered in onCreate and removed in onDestroy; both event codes must be unregistered there
     * as well.
     */
    private void registerListeners() {
        EventBus.register(7000, this);
        EventBus.register(7004, this);
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, iFilter);
    }

    private void unregisterListeners() {
        EventBus.unregister(7000, this);
        EventBus.unregister(7004, this);
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onFinish() {
        currentIndex++;
        loadQuestion(currentIndex);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Music is stopped here and started again in onResume, so it plays only while the activity is
     * in the foreground.
     */
    @Override
    protected void onPause() {
        BackgroundMusicPlayer.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The exit dialog is built once and reused. The popup event is recorded on every back
        // press, even when the dialog is already showing.
        if (exitDialog == null) {
            exitDialog = DialogFactory.createAlertDialog(ArithSeniorZoneActivity.this, "提示", "现在逃跑就算你输了哦，是否确定退出本次竞技?", new DialogHelper.DialogButtonListener() {

                @Override
                public void onClick() {
                    exitDialog.dismiss();
                    // The music player is released only on confirmed exit. Leaving through
                    // finish() by other paths only stops it, in onPause.
                    BackgroundMusicPlayer.getInstance().release();
                    finish();
                    ArithStatistics.trackEvent("Arithmetic_Secondary", "fight_exit_popup_confirm_btn_click", new String[] { "hard" });
                }
            }, new DialogHelper.DialogButtonListener() {

                @Override
                public void onClick() {
                    ArithStatistics.trackEvent("Arithmetic_Secondary", "fight_exit_popup_cancel_btn_click", new String[] { "hard" });
                    exitDialog.dismiss();
                }
            }, true, "确定", "取消");
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        ArithStatistics.trackEvent("Arithmetic_Secondary", "fight_exit_popup", new String[] { "hard" });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(saveIndexKey, currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        unregisterListeners();
        clockTimer.stop();
        // Removes any pending timeout task, which would otherwise run after the activity is
        // destroyed.
        handler.removeCallbacks(resultTimeoutTask);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every call to finish() in this activity, including confirmed exit and event 7004, posts
        // event 7007 before finishing.
        EventBus.post(new EventBus.Event(7007));
        super.finish();
    }
}
