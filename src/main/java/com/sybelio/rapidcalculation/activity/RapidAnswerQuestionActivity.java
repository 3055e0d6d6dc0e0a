/*
 * Runs one PK quiz round: questions, session id and time limit come from a serialized PkTicketInfo
 * extra, and showQuestion puts each question into a fill or choice answer fragment and starts the
 * clock timer, after the entry countdown for the first question only. An answer arrives as
 * EventCenter event 7000, which stops the timer and starts a SubmitAnswerTask. The task reports
 * back through the PkCallback methods, which update both players in RapidPKBothSideView, while a
 * delayed runnable shows a loading dialog if no reply has come in TIMEOUT_MS. When the PK view
 * calls onPkFinished, currentIndex advances, and past the last question
 * RapidQuestionCompleteActivity is started with the result kept from onResultReady.
 */
package com.sybelio.rapidcalculation.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.event.EventCenter;
import com.sybelio.library.dialog.DialogHelper.DialogButtonListener;
import com.sybelio.network.NetworkUtils;
import com.sybelio.rapidcalculation.ActivityManager;
import com.sybelio.rapidcalculation.MyBaseFragmentActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.task.PkCallback;
import com.sybelio.rapidcalculation.task.PkTask;
import com.sybelio.rapidcalculation.task.SubmitAnswerTask;
import com.sybelio.rapidcalculation.model.PkTicketInfo;
import com.sybelio.rapidcalculation.data.AnswerResult;
import com.sybelio.rapidcalculation.data.AnswerResultEvent;
import com.sybelio.rapidcalculation.data.PlayerInfo;
import com.sybelio.rapidcalculation.data.Question;
import com.sybelio.rapidcalculation.model.UserData;
import com.sybelio.rapidcalculation.constant.IntentKeys;
import com.sybelio.rapidcalculation.manager.MusicManager;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.manager.UserManager;
import com.sybelio.rapidcalculation.fragment.AnswerFragment;
import com.sybelio.rapidcalculation.fragment.ChoiceAnswerFragment;
import com.sybelio.rapidcalculation.fragment.InputAnswerFrament;
import com.sybelio.rapidcalculation.util.AnimationHelper;
import com.sybelio.rapidcalculation.view.CustomDialog;
import com.sybelio.rapidcalculation.view.DialogFactory;
import com.sybelio.rapidcalculation.view.RapidClockTimerView;
import com.sybelio.rapidcalculation.view.RapidCountdownAnimView;
import com.sybelio.rapidcalculation.view.RapidPKBothSideView;
import com.sybelio.rapidcalculation.view.RapidScoreAnimView;
import com.sybelio.rapidcalculation.view.RapidToast;
import com.sybelio.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RapidAnswerQuestionActivity extends MyBaseFragmentActivity
		implements View.OnClickListener, EventCenter.EventListener, PkCallback, RapidPKBothSideView.PkFinishListener {

	private PkTicketInfo questionSet;
	private AnswerResult answerResult;
	/**
	 * Sent with every answer so the server can match it to this PK session.
	 */
	private String sessionId = "";
	private String userName = "";
	private String questionType = "";
	private String questionCategory = "";

	/**
	 * 答题板头部的退出按钮
	 */
	private ImageView leftButton;
	/**
	 * 题目ID
	 */
	private TextView questionIdText;
	/**
	 * 加载消息时的转圈dialog
	 */
	private Dialog loadingDialog;
	/**
	 * 退出确认对话框
	 */
	private CustomDialog quitDialog;
	/**
	 * 答题结果对话框
	 */
	private CustomDialog resultDialog;
	/**
	 * 进场3,2,1 动画
	 */
	private RapidCountdownAnimView countdownView;
	/**
	 * 得分显示
	 */
	private RapidScoreAnimView scoreAnimView;
	/**
	 * 答题的选项组
	 */
	private AnswerFragment answerFragment;
	/**
	 * pk时间显示和, 时间到处理
	 */
	private RapidClockTimerView clockTimerView;
	/**
	 * 上面是pk双方的头像, 等级, 分数
	 */
	private RapidPKBothSideView pkView;

	/**
	 * Starts empty, so showQuestion does nothing if the intent carried no PK data; otherwise
	 * loadIntentData replaces it with the ticket's list.
	 */
	private List<Question> questions = new ArrayList<Question>();
	private Question currentQuestion;
	/**
	 * Per-question time in milliseconds, converted from the ticket's seconds.
	 */
	private int timeLimit;

	/**
	 * 连续正确的数量
	 */
	private int rightStreak = 0;
	/**
	 * 连续错误的数量
	 */
	private int wrongStreak = 0;
	/**
	 * 当前题号
	 */
	private int currentIndex = 0;
	private static final int TIMEOUT_MS = 2000;
	private static final String SAVE_INDEX_KEY = "rapid_save_current_index";
	/**
	 * Static, so all instances share one main-thread handler; the timeout callback is removed on a
	 * server reply, in showScoreDialog and in onDestroy.
	 */
	private static Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕长亮
		setContentView(R.layout.rapid_answer_activity_layout);
		// A recreated activity resumes at the saved question, which then starts its timer directly
		// without the entry countdown.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(SAVE_INDEX_KEY, 0);
		}
		loadIntentData();
		adjustLayout();
		bindViews();
		// The question is shown before listeners are registered, so no 7000 or 7004 event reaches
		// this instance before its first fragment exists.
		showQuestion(currentIndex);
		registerListeners();
		logPageLoad();
	}

	private void loadIntentData() {
		questionSet = (PkTicketInfo) getIntent().getSerializableExtra(IntentKeys.KEY_PK_TICKET_INFO);
		UserData userData = UserManager.getInstance().getUserData();
		if (userData != null) {
			// Own name for the PK header; stays empty if no user is logged in.
			userName = userData.getUser().getUserName();
		}
		if (questionSet != null && questionSet.getPkData() != null) {
			PlayerInfo playerInfo = questionSet.getPkData().getRival();
			if (playerInfo != null) {
				questionType = playerInfo.getType();
				questionCategory = playerInfo.getCategory();
			}
			sessionId = questionSet.getPkData().getSessionId();
			questions = questionSet.getPkData().getQuestions();
			// Seconds to milliseconds, e.g. a limit of 30 becomes 30000, the unit
			// clockTimerView.setDuration and getElapsedTime work in.
			timeLimit = questionSet.getPkData().getTimeLimit() * 1000;
		}
	}

	private void showQuestion(int index) {
		// Three cases: a valid index shows that question, an index at or past the end finishes the
		// round, and a negative index does nothing.
		if (index >= 0 && index < questions.size()) {
		  currentQuestion = questions.get(index);
		  boolean useBackupContent = true;
		  String answer = "";
		  if (CommonUtils.isEqual(currentQuestion.getType(), "fill")) { // 填空题
		      answerFragment = new InputAnswerFrament();
		      // Finish mode is set only on the last question, e.g. index 9 of 10.
		      answerFragment.setFinishMode(index == questions.size() - 1);
		      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		      transaction.replace(R.id.rapid_answer_layout_show, answerFragment);
		      transaction.show(answerFragment);
		      // State loss is allowed so a fragment swap after onSaveInstanceState does not throw.
		      transaction.commitAllowingStateLoss();
		      answer = currentQuestion.getContent();
		      useBackupContent = false;
		  } else if (CommonUtils.isEqual(currentQuestion.getType(), "select")) { // 选择题
			  answerFragment = new ChoiceAnswerFragment();
			  FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			  transaction.replace(R.id.rapid_answer_layout_show, answerFragment);
			  transaction.show(answerFragment);
			  transaction.commitAllowingStateLoss();
			  answer = currentQuestion.getContent();
			  // A choice question with empty content falls back to its backup content and tells
			  // the fragment so via useBackupContent.
			  if (CommonUtils.isEmpty(answer)) {
	            answer = currentQuestion.getBackupContent();
	          } else {
	            useBackupContent = false;
	          }
		  } else {
		      // For any other type no new fragment is made, so answerFragment still holds the
		      // previous question's fragment, or null on the first question.
		      useBackupContent = false;
		  }
		  if (answerFragment != null) {
		      answerFragment.setCurrentAnswer(answer, useBackupContent);
		      answerFragment.setAnswers(currentQuestion.getAnswers());
		      answerFragment.setOptions(currentQuestion.getOptions());
		  }
		  // Only the first question waits for the countdown animation before the clock starts;
		  // later ones start it at once with a fresh full duration.
		  if (index == 0) { // 开始答题
		      // 开始答题时的倒计时
		      countdownView.startCountdown(new RapidCountdownAnimView.CountdownFinishListener() {
		        @Override
		        public void onCountdownFinished() {
		          // 启动计时器
		          clockTimerView.setDuration(timeLimit);
		          clockTimerView.start();
		        }
		      });
		} else {	
			  clockTimerView.setDuration(timeLimit);
			  clockTimerView.start();
		}
		  if (ActivityManager.getInstance().isDebugMode()) {
		      questionIdText.setVisibility(View.VISIBLE);
		      questionIdText.setText(currentQuestion.getId()); // 题目ID
		  }
		} else if (index >= questions.size()) { // 答题完毕
		  Intent intent = new Intent(this, RapidQuestionCompleteActivity.class);
		  intent.putExtra(IntentKeys.KEY_ANSWER_RESULT, answerResult);
		  intent.putExtra(IntentKeys.KEY_QUESTION_CATEGORY, questionCategory);
		  intent.putExtra(IntentKeys.KEY_QUESTION_TYPE, questionType);
		  startActivity(intent);	 
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 放音乐
		MusicManager.getInstance().play("file:///android_asset/rapid_answer_music_bg.mp3", true, 0.8f);
	}

	private void bindViews() {
	    questionIdText = (TextView) findViewById(R.id.rapid_question_id_text);
	    countdownView = (RapidCountdownAnimView) findViewById(R.id.rapid_count_down_anim_view);
	    scoreAnimView = (RapidScoreAnimView) findViewById(R.id.rapid_score_anim_view);
	    pkView = (RapidPKBothSideView) findViewById(R.id.rapid_answer_pk_both_side_layout);
	    leftButton = (ImageView) findViewById(R.id.rapid_answer_question_left_btn);
	    clockTimerView = (RapidClockTimerView) findViewById(R.id.rapid_clock_timer_view);
	    leftButton.setOnClickListener(this);
	    pkView.setScoreAnimView(scoreAnimView);
	    pkView.setFinishListener(this);
	    // Names are set when at least one of them is non-empty.
	    if (!CommonUtils.isEmpty(userName) || !CommonUtils.isEmpty(questionType)) {
	      pkView.setPlayerNames(userName, questionType);
	    }
	  }
	  /**
	   * Sizes the top and bottom panels with heights from AnimationHelper.getScaledSize and pins
	   * them to the parent's top and bottom edges.
	   */
	  private void adjustLayout() {
	    // 上部分
	    RelativeLayout.LayoutParams params = 
	        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AnimationHelper.getScaledSize(720, 434));
	    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    findViewById(R.id.rapid_answer_top).setLayoutParams(params);
	    
	    // 底部分
	    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AnimationHelper.getScaledSize(720, 325));
	    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    findViewById(R.id.rapid_answer_bottom).setLayoutParams(params);
	  }
	
	@Override
	public void onClick(View v) {
		// The header quit button goes through the same confirm dialog as the back key.
		onBackPressed(); // 返回键按下
	}

	@Override
  public void onEvent(EventCenter.Event event) {
    super.onEvent(event);
    // Events that arrive while the activity is closing are dropped.
    if (isFinishing()) {
      return;
    }
    switch (event.code) {
      case 7000: {
        if (answerFragment != null) {
          // Marks the answer as in flight; timeoutRunnable checks this flag and showScoreDialog
          // clears it.
          answerFragment.setSubmitted(true);
        }
        boolean correct = false;
        // Correctness defaults to false when the event carries no AnswerResultEvent.
        if (event.data instanceof AnswerResultEvent) {
          correct = ((AnswerResultEvent) event.data).correct;
        }
        // The timer is stopped before submitting so the elapsed time sent to the server is the
        // time spent on this question.
        clockTimerView.stop();
        submitAnswer(correct);
        break;
      }
        
      // An outside request to end the round; finish also broadcasts 7007.
      case 7004:
        finish();
        break;

      default:
        break;
    }
  }
  
  @Override
  public void onAnswerSubmitted(boolean success, boolean correct, int rank, int score) {
    if (isFinishing()) {
      return;
    }
    // Only a successful reply updates the board; a failed one leaves the fragment submitted.
    if (success) {
      loadingDialog.dismiss(); // 服务器回答成功, 隐藏等待框
      handler.removeCallbacks(timeoutRunnable); // 去掉超时处理
      if (answerFragment != null) {
        answerFragment.checkAnswer((AnswerFragment.AnswerCompleteListener) null);
      }
      // 更新排名/分数/动画
      pkView.setPlayerOneScore(score, rank, correct);
      // Streaks reset each other, e.g. right, right, wrong gives rightStreak 1, 2, 0 and
      // wrongStreak 0, 0, 1; both are passed to the answer animation.
      if (correct) { // 正确
        rightStreak ++;
        wrongStreak = 0;
      } else { // 错误
        wrongStreak ++;
        rightStreak = 0;
      }
      // 显示对错动画
      AnimationHelper.playAnswerAnim(correct, rightStreak, wrongStreak);
      logAnswerResult(correct);
    }
  }
  
  @Override
  public void onPkScoreChanged(boolean success, boolean correct, int rank, int score) {
    if (isFinishing()) {
      return;
    }
    if (success) {
      // 更新排名/分数
      pkView.setPlayerTwoScore(score, rank, correct);
    }
  }
  
  @Override
  public void onResultReady(boolean success, String code, AnswerResult answerResult) {
    if (isFinishing()) {
      return;
    }
    // The result is kept only while on the last question, e.g. currentIndex 9 of 10 questions;
    // results reported earlier are ignored.
    if (currentIndex == questions.size() - 1 && answerResult != null) {
      this.answerResult = answerResult;
    }
  }
  
  private void submitAnswer(boolean answer) {
    // The dialog is created here but not shown; timeoutRunnable shows it only if the reply is
    // late.
    loadingDialog = DialogFactory.createLoadingDialog(this, "结果已提交，请稍后...");
    // Elapsed milliseconds become fractional seconds, e.g. 4500 becomes 4.5.
    PkTask task = new SubmitAnswerTask(this, currentIndex, answer, sessionId, clockTimerView.getElapsedTime() / 1000.0f);
    task.setCallback(this);
    task.start();
    // 答题超时处理
    handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
  }
  
  /**
   * 提交答案超时处理runnable
   */
  private Runnable timeoutRunnable = new Runnable() {
    
    @Override
    public void run() {
      // Still submitted after TIMEOUT_MS means no reply came in time; this relies on showQuestion
      // having set answerFragment.
      if (answerFragment.isSubmitted()) {
        // 超时处理
        loadingDialog.show();
      }
    }
  };
  
  @Override
  public void showScoreDialog(final boolean correct, int score, final String error) {
    // Any loading dialog and pending timeout are cleared first, and the fragment is unmarked so
    // the answer can be sent again.
    loadingDialog.dismiss(); // 隐藏等待框
    handler.removeCallbacks(timeoutRunnable); // 去掉超时处理
    if (answerFragment != null) {
      answerFragment.setSubmitted(false);
    }
    
    // A result dialog that is still open is closed before being replaced, so only one is on
    // screen.
    if (resultDialog != null && resultDialog.isShowing()) {
      resultDialog.dismiss();
    }
    resultDialog = DialogFactory.createConfirmDialog(
        this,
        "",
        error,
        new DialogButtonListener() {
          
          @Override
          public void onButtonClick() {
            resultDialog.dismiss();
            // Sends the answer back through event 7000, so onEvent stops the timer and submits
            // again with the same correctness.
            EventCenter.sendEvent(new EventCenter.Event(7000, new AnswerResultEvent(false, correct)));
          }
        }, 
        new DialogButtonListener() {
          
          @Override
          public void onButtonClick() {
            resultDialog.dismiss();
            // 重新倒数
            if (timeLimit > clockTimerView.getElapsedTime()) {
              clockTimerView.start();
            }
          }
        }, 
        false, "", "");
    resultDialog.show();
  }
  
  /**
   * 开始进入下一题处理
   */
  @Override
  public void onPkFinished() {
    // Reaching questions.size() here makes showQuestion open the completion screen.
    currentIndex ++;
    showQuestion(currentIndex);
  }
  
  @Override
  protected void onStop() {
    super.onStop();
  }
  
  @Override
  protected void onPause() {
    // 停音乐
    MusicManager.getInstance().stop("file:///android_asset/rapid_answer_music_bg.mp3");
    super.onPause();
  }
  
  /**
   * The quit dialog is built once and reused, and it is shown only if it is not already open; each
   * press is logged.
   */
  @Override
	/**
	 * 返回键按下
	 */
	public void onBackPressed() {
		if(quitDialog == null){
		  quitDialog = DialogFactory.createConfirmDialog(
		      this,
		      "",
		      "确定要放弃本次竞技PK吗?",
		      new DialogButtonListener(){
		        
		        @Override
		        public void onButtonClick() {
		          quitDialog.dismiss();
		          // All music stops before finish, since leaving here abandons the PK.
		          MusicManager.getInstance().stopAll(); // 停止播放音乐
		          finish(); // 退出答题
		          StatService.logEvent("", "pk_answer_sign_out_confirm_click");
		        }
		      },
		      new DialogButtonListener(){
		        
		        @Override
		        public void onButtonClick() {
		          StatService.logEvent("", "pk_answer_sign_out_cancel_click");
		          quitDialog.dismiss();
		        }
		      },
		      true, "", "");
		}
		if(!quitDialog.isShowing()){
		  quitDialog.show();
		}
		StatService.logEvent("", "pk_answer_sign_out_click");
	}
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves the question index that onCreate reads back on recreation.
    outState.putInt(SAVE_INDEX_KEY, currentIndex);
    super.onSaveInstanceState(outState);
  }
  
  @Override
  protected void onDestroy() {
    // Undoes registerListeners and releases the timer; the static handler is cleared so it cannot
    // show a dialog for a destroyed activity.
    unregisterListeners();
    clockTimerView.release();
    handler.removeCallbacks(timeoutRunnable);
    super.onDestroy();
  }
  
  @Override
  public void finish() {
    // Event 7007 goes out before the activity closes, on every exit path that calls finish,
    // including the quit dialog and event 7004.
    EventCenter.sendEvent(new EventCenter.Event(7007));
    super.finish();
  }
  
  private void registerListeners() {
    EventCenter.addListener(7000, this);
    EventCenter.addListener(7004, this);
    
    // 网络监听
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // The receiver must be unregistered in onDestroy, which unregisterListeners does.
    registerReceiver(networkReceiver, intentFilter);
  }
  
  
  private void unregisterListeners() {
    EventCenter.removeListener(7000, this);
    EventCenter.removeListener(7004, this);
    unregisterReceiver(networkReceiver);
  }
  
  // 网络监听
  private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Only a lost connection shows a toast; regaining the network does nothing.
            if(!NetworkUtils.isNetworkConnected(RapidAnswerQuestionActivity.this)) {
                RapidToast.makeText("").show();
            }
        }
    }
  };
  
  private void logPageLoad() {
    StatService.logEvent("", "pk_answer_load");
  }
  
  private void logAnswerResult(boolean correct) {
    // Logs one statistics event per successful answer reply, named after its correctness.
    StatService.logEvent("", correct ? "pk_answer_do_right" : "pk_answer_do_wrong");
  }
}
