/*
 * Shows the end-of-match PK result screen: it reads a PkResultData and the opponent's name and
 * avatar from the launching Intent, fills in both players' names, avatars and scores, then plays a
 * staged reveal. onCreate runs initViews, which sizes the layouts from the screen width and starts
 * the entrance animations, and then showResult, which sets the shared result field. Animation
 * callbacks only run after onCreate returns, so the listeners can read result. The chain is: the
 * root fade ends, then the score bar split is sized and animated and the score numbers roll in;
 * when my bar's scale animation ends, the result text, crown, glow, reward rollers and result
 * sound follow.
 */
package com.sybelio.rapidcalculation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.event.EventCenter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.constant.RapidConstants;
import com.sybelio.rapidcalculation.data.PkResultData;
import com.sybelio.rapidcalculation.model.UserData;
import com.Vellavio.mobile.homework.library.audio.AudioPlayManager;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.manager.UserManager;
import com.sybelio.rapidcalculation.view.RapidCustomTextView;
import com.sybelio.rapidcalculation.view.RapidToast;
import com.sybelio.rapidcalculation.view.RapidWordRollingView;
import com.sybelio.utils.CommonUtils;
import com.sybelio.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

// 对战PK结算界面
public class RapidQuestionCompleteActivity extends MyBaseActivity implements View.OnClickListener {

	// 结算页面原始的view
	private View rootView;
	// 头像布局
	private RelativeLayout myHeaderLayout, adversaryHeaderLayout;
	// 左右头像容器布局
	private RelativeLayout headerLeftLayout, headerRightLayout;

	// 我的头像背景
	private RelativeLayout myHeaderBg;
	// 对方头像背景
	private RelativeLayout adversaryHeaderBg;
	// 胜利光圈
	private ImageView myWinLight, adversaryWinLight;
	// 头像
	private AutoDownloadImgView myHeaderIcon, adversaryHeaderIcon;
	// 我的名字
	private RapidCustomTextView myNameText;
	// 对方名字
	private RapidCustomTextView adversaryNameText;
	// 我的的分数文本
	private RapidCustomTextView myScoreText;
	// 对方的分数文本
	private RapidCustomTextView adversaryScoreText;
	// 我的的分数动画
	private RapidWordRollingView myScoreAnimView;
	// 对方的分数动画
	private RapidWordRollingView adversaryScoreAnimView;
	// 战斗得分加分动画
	private RapidWordRollingView currentScoreAnimView;
	// 战斗排名加分动画
	private RapidWordRollingView currentRankAnimView;
	// 动画进度条布局
	private LinearLayout progressLayout;
	// 我的进度条
	private ImageView myProgressView;
	// 对方的进度条
	private ImageView adversaryProgressView;
	// 战斗中心的pk图标按钮
	private ImageButton pkIcon;
	// 战斗结果
	private RapidCustomTextView resultText;
	// 战争加分语句
	private RapidCustomTextView rewardScoreText;
	// 战争加分布局
	private LinearLayout rewardLayout;
	// 返回主界面按钮
	private ImageButton goHomeButton;
	// 再战一场按钮
	private RapidCustomTextView playAgainButton;
	// 我的胜利皇冠
	private ImageView myCrownIcon;
	// 对方胜利皇冠
	private ImageView adversaryCrownIcon;

	// 结算信息
	private PkResultData result;
	// 对战对手的名字
	private String adversaryName;
	// 对办对手头像
	private String adversaryHeaderUrl;

	// 屏幕的宽度
	private int screenWidth;
	// 胜利者光圈动画
	private Animation lightRotateAnim;

	// 失败方头像的布局参数
	private RelativeLayout.LayoutParams centerLayoutParams;

	// 结算音效地址
	private String resultSoundUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept in a field so initViews can run the background fade animation
		// on it.
		rootView = View.inflate(this, R.layout.rapid_question_complete_activity, null);
		setContentView(rootView);
		// Event 7003 is sent on EventCenter before any view setup.
		EventCenter.sendEvent(new EventCenter.EventMessage(7003));
		// initViews must run first: showResult writes into the views it looks up, and it starts
		// the animations whose callbacks depend on result being set.
		initViews();
		showResult();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the result sound started in showRewardScore so it does not keep playing once the
		// screen is no longer in front.
		AudioPlayManager.getInstance().stopPlay(resultSoundUrl);
	}

	// 显示结算结果
	private void showResult() {
		// The local user's avatar is only loaded when its URL is non-empty, so an empty URL leaves
		// the layout's default image in place.
		if (UserManager.getInstance().getUserData() != null) {
			UserData.UserProfile studentInfo = UserManager.getInstance().getUserData().getProfile();
			if (!CommonUtils.isEmpty(studentInfo.getAvatarUrl())) {
				myHeaderIcon.setImageUrl(studentInfo.getAvatarUrl());
			}
			myNameText.setText(studentInfo.getName());
		}
		Intent intent = getIntent();
		// A missing extra gives null, which the else branch handles with a toast and
		// onBackPressed.
		result = (PkResultData) intent.getSerializableExtra(RapidConstants.KEY_PK_RESULT);
		adversaryName = intent.getStringExtra(RapidConstants.KEY_ADVERSARY_NAME);
		adversaryHeaderUrl = intent.getStringExtra(RapidConstants.KEY_ADVERSARY_AVATAR);
		if (result != null) {
			String eventId = "";
			// Only "DRAW", "WIN" and "LOSE" are handled. DRAW and LOSE share the failed sound. Any
			// other value leaves the result text unset, sends an empty event id and leaves
			// resultSoundUrl empty.
			if (CommonUtils.isEqual("DRAW", result.pkResult)) {
				resultText.setText(getString(R.string.rapid_draw_text));
				eventId = "pk_result_draw";
				resultSoundUrl = "file:///android_asset/rapid_pk_failed_gold.mp3";
			} else if (CommonUtils.isEqual("WIN", result.pkResult)) {
				resultText.setText(getString(R.string.rapid_win_text));
				eventId = "pk_result_success";
				resultSoundUrl = "file:///android_asset/rapid_pk_success_gold.mp3";

			} else if (CommonUtils.isEqual("LOSE", result.pkResult)) {
				resultText.setText(getString(R.string.rapid_lose_text));
				eventId = "pk_result_fail";
				resultSoundUrl = "file:///android_asset/rapid_pk_failed_gold.mp3";
			}

			StatService.onEventWithValues("", "pk_result_load", new String[]{eventId});

			// 有对手头像时才加载
			if (!CommonUtils.isEmpty(adversaryHeaderUrl)) {
				adversaryHeaderIcon.setImageUrl(adversaryHeaderUrl);
			}

			// 显示战斗用户名字
			adversaryNameText.setText(adversaryName);

			// When exactly one side scored, that side takes the whole bar, so it gets the
			// full-width background variant. Both zero or both non-zero keep the layout's default
			// backgrounds.
			if (result.myScore == 0 && result.adversaryScore != 0) {
				adversaryProgressView.setBackgroundResource(R.drawable.rapid_adversary_score_progress_100_bg);
			} else if (result.myScore != 0 && result.adversaryScore == 0) {
				myProgressView.setBackgroundResource(R.drawable.rapid_my_score_progress_100_bg);
			}

			// Example: a rewardScore of 15 is shown as "+15".
			rewardScoreText.setText("+" + result.rewardScore);

			// These static score texts are filled now but are only made visible by the rolling
			// listener, once the roll-in animation has finished.
			myScoreText.setText(result.myScore + "");
			adversaryScoreText.setText(result.adversaryScore + "");

		} else {
			RapidToast.makeText("").show();
			// onBackPressed is used for the exit so event 7004 is still sent before finishing.
			onBackPressed();
		}
	}

	/**
	 * Looks up every view, sizes the header and PK areas as fractions of the screen width, starts
	 * the entrance animations, and wires the listeners that drive each later stage of the reveal.
	 */
	private void initViews() {
		resultText = (RapidCustomTextView) findViewById(R.id.rapid_pk_result);
		pkIcon = (ImageButton) findViewById(R.id.rapid_pk_icon);
		myWinLight = (ImageView) findViewById(R.id.rapid_pk_my_win_light);
		headerLeftLayout = (RelativeLayout) findViewById(R.id.rapid_header_left_layout);
		myHeaderLayout = (RelativeLayout) findViewById(R.id.rapid_my_header_layout);
		myHeaderBg = (RelativeLayout) findViewById(R.id.rapid_my_header_bg);
		myHeaderIcon = (AutoDownloadImgView) findViewById(R.id.rapid_my_header_icon);
		myNameText = (RapidCustomTextView) findViewById(R.id.rapid_my_name);
		adversaryWinLight = (ImageView) findViewById(R.id.rapid_pk_adversary_win_light);
		headerRightLayout = (RelativeLayout) findViewById(R.id.rapid_header_right_layout);
		adversaryHeaderLayout = (RelativeLayout) findViewById(R.id.rapid_adversary_header_layout);
		adversaryHeaderBg = (RelativeLayout) findViewById(R.id.rapid_adversary_header_bg);
		adversaryHeaderIcon = (AutoDownloadImgView) findViewById(R.id.rapid_adversary_header_icon);
		adversaryNameText = (RapidCustomTextView) findViewById(R.id.rapid_adversary_name);
		progressLayout = (LinearLayout) findViewById(R.id.rapid_progress_layout);

		myProgressView = (ImageView) findViewById(R.id.rapid_my_progress_view);
		adversaryProgressView = (ImageView) findViewById(R.id.rapid_adversary_progress_view);
		rewardLayout = (LinearLayout) findViewById(R.id.rapid_reward_layout);
		rewardScoreText = (RapidCustomTextView) findViewById(R.id.rapid_reward_score);
		goHomeButton = (ImageButton) findViewById(R.id.rapid_go_home_btn);
		playAgainButton = (RapidCustomTextView) findViewById(R.id.rapid_play_again_btn);
		myCrownIcon = (ImageView) findViewById(R.id.rapid_my_crown_icon);
		adversaryCrownIcon = (ImageView) findViewById(R.id.rapid_adversary_crown_icon);
		myScoreAnimView = (RapidWordRollingView) findViewById(R.id.rapid_my_score_anim_view);
		adversaryScoreAnimView = (RapidWordRollingView) findViewById(R.id.rapid_adversary_score_anim_view);
		currentScoreAnimView = (RapidWordRollingView) findViewById(R.id.rapid_current_score_anim_view);
		currentRankAnimView = (RapidWordRollingView) findViewById(R.id.rapid_current_rank_anim_view);
		myScoreText = (RapidCustomTextView) findViewById(R.id.rapid_my_score_text);
		adversaryScoreText = (RapidCustomTextView) findViewById(R.id.rapid_adversary_score_text);

		myScoreAnimView.setBackgroundRes(R.drawable.rapid_translucent);
		adversaryScoreAnimView.setBackgroundRes(R.drawable.rapid_translucent);
		currentScoreAnimView.setBackgroundRes(R.drawable.rapid_translucent);
		currentRankAnimView.setBackgroundRes(R.drawable.rapid_translucent);

		goHomeButton.setOnClickListener(this);
		playAgainButton.setOnClickListener(this);

		screenWidth = DeviceUtils.getScreenWidth();

		LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each header container is a square half the screen wide. For example, 1080 px gives
		// 540×540. One params object is shared by the left and right containers.
		leftLayoutParams.width = screenWidth / 2;
		leftLayoutParams.height = screenWidth / 2;
		headerLeftLayout.setLayoutParams(leftLayoutParams);
		headerRightLayout.setLayoutParams(leftLayoutParams);

		RelativeLayout.LayoutParams pkLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pkLayoutParams.width = screenWidth;
		// The PK icon spans the full width and is half a screen tall, placed below the result
		// text.
		pkLayoutParams.height = screenWidth / 2;
		pkLayoutParams.addRule(RelativeLayout.BELOW, R.id.rapid_pk_result);
		pkIcon.setLayoutParams(pkLayoutParams);

		RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The header is 30% of the screen width plus fixed dp margins; the extra 14 dp in height
		// leaves room below the avatar. At 1080 px this is 324 px plus dip2px(20) wide.
		// showCrownAndLight later shrinks the loser to 25%.
		headerLayoutParams.width = screenWidth * 3 / 10 + CommonUtils.dip2px(20);
		headerLayoutParams.height = screenWidth * 3 / 10 + CommonUtils.dip2px(34);
		headerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		myHeaderLayout.setLayoutParams(headerLayoutParams);
		adversaryHeaderLayout.setLayoutParams(headerLayoutParams);

		// Loaded once here; showCrownAndLight starts it on whichever side won.
		lightRotateAnim = AnimationUtils.loadAnimation(this, R.anim.rapid_question_complete_light_rotate);

		LinearInterpolator interpolator = new LinearInterpolator();
		Animation headerAnimOne = AnimationUtils.loadAnimation(this, R.anim.rapid_question_complete_header_in_from_left);
		headerAnimOne.setInterpolator(interpolator);
		myHeaderLayout.startAnimation(headerAnimOne);

		Animation headerAnimTwo = AnimationUtils.loadAnimation(this, R.anim.rapid_question_complete_header_in_from_right);
		headerAnimTwo.setInterpolator(interpolator);
		adversaryHeaderLayout.startAnimation(headerAnimTwo);

		Animation bgAlphaAnim = AnimationUtils.loadAnimation(this, R.anim.rapid_question_complete_bg_alpha);
		bgAlphaAnim.setInterpolator(interpolator);
		// The root fade is the first stage; its end listener starts everything that follows.
		rootView.startAnimation(bgAlphaAnim);

		final Animation myProgressAnim = AnimationUtils.loadAnimation(this, R.anim.rapid_question_complete_my_progress_scale);
		myProgressAnim.setInterpolator(interpolator);

		final Animation adversaryProgressAnim = AnimationUtils.loadAnimation(this, R.anim.rapid_question_complete_adversary_progress_scale);
		adversaryProgressAnim.setInterpolator(interpolator);

		bgAlphaAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The bars are sized only when the fade ends. progressLayout.getWidth() reads 0
				// before the first layout pass, and by this point frames have been laid out and
				// drawn.
				updateProgressBars(result.myScore, result.adversaryScore);

				myProgressView.startAnimation(myProgressAnim);
				adversaryProgressView.startAnimation(adversaryProgressAnim);
				pkIcon.setVisibility(View.VISIBLE);

				List<String> myScoreAnimList = new ArrayList<String>();
				List<String> adversaryScoreAnimList = new ArrayList<String>();
				// Each roller gets a blank entry followed by the final score, so it rolls from
				// empty to the number. It runs one round at 300 ms per switch.
				myScoreAnimList.add("");
				myScoreAnimList.add(result.myScore + "");

				adversaryScoreAnimList.add("");
				adversaryScoreAnimList.add(result.adversaryScore + "");

				myScoreAnimView.setWords(myScoreAnimList);
				adversaryScoreAnimView.setWords(adversaryScoreAnimList);

				myScoreAnimView.setSwitchDuration(300);
				myScoreAnimView.setMaxRounds(1L);

				adversaryScoreAnimView.setSwitchDuration(300);
				adversaryScoreAnimView.setMaxRounds(1L);

				myScoreAnimView.setTextColorRes(R.color.rapid_my_score_color);
				adversaryScoreAnimView.setTextColorRes(R.color.rapid_adversary_score_color);

				myScoreAnimView.start();
				adversaryScoreAnimView.start();
			}
		});

		// Only my bar's scale animation has an end listener, so the adversary bar's animation has
		// no effect on when the next stage starts.
		myProgressAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				resultText.setVisibility(View.VISIBLE);
				showCrownAndLight();
				// Runs after showCrownAndLight, so the reward rollers and sound start after the
				// winner is marked.
				showRewardScore();
			}
		});

		// Only my roller has a listener, yet it swaps out both rollers. This works because both
		// are set to the same 300 ms duration and 1 round, so they finish together.
		myScoreAnimView.setListener(new RapidWordRollingView.RollingListener() {

			@Override
			public void onRollingFinished() {
				myScoreAnimView.setVisibility(View.GONE);
				adversaryScoreAnimView.setVisibility(View.GONE);
				myScoreText.setVisibility(View.VISIBLE);
				adversaryScoreText.setVisibility(View.VISIBLE);
			}
		});
	}

	// 显示当前战斗获得的积分
	private void showRewardScore() {
		// Rolls the total score from scoreBefore to scoreAfter and the rank from rankBefore to
		// rankAfter, using the same one-round, 300 ms settings as the score rollers.
		rewardLayout.setVisibility(View.VISIBLE);

		List<String> scoreAnimList = new ArrayList<String>();
		List<String> rankAnimList = new ArrayList<String>();
		scoreAnimList.add(result.scoreBefore + "");
		scoreAnimList.add(result.scoreAfter + "");
		rankAnimList.add(result.rankBefore + "");
		rankAnimList.add(result.rankAfter + "");

		currentScoreAnimView.setWords(scoreAnimList);
		currentRankAnimView.setWords(rankAnimList);

		currentScoreAnimView.setSwitchDuration(300);
		currentScoreAnimView.setMaxRounds(1L);

		currentRankAnimView.setSwitchDuration(300);
		currentRankAnimView.setMaxRounds(1L);

		currentScoreAnimView.start();
		currentRankAnimView.start();

		// Plays the sound chosen in showResult from its start, at a volume argument of 0.8.
		// onPause stops it.
		AudioPlayManager.getInstance().playFromStart(resultSoundUrl, false, 0.8f);
	}

	// 更新进度条
	private void updateProgressBars(int myScore, int adversaryScore) {
		// Splits the bar width in proportion to the scores, with integer arithmetic. For example,
		// width 600 with scores 30 and 10 gives 600*30/40 = 450 for me and 150 for the adversary.
		// Both zero gives 300 each. If only the adversary scored, the formula gives 0 and the
		// adversary gets all 600.
		int width = progressLayout.getWidth();
		float myWidth = 0;
		if (myScore == 0 && adversaryScore == 0) {
			myWidth = width / 2;
		} else if (myScore != 0 && adversaryScore == 0) {
			myWidth = width;
		} else {
			myWidth = width * myScore / (myScore + adversaryScore);
		}

		// The adversary gets the remainder, so the two widths always add up to the full layout
		// width.
		float adversaryWidth = width - myWidth;

		LinearLayout.LayoutParams myProgressLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		myProgressLayoutParams.width = (int) myWidth;
		// Both bars use a fixed height of 21 dp.
		myProgressLayoutParams.height = CommonUtils.dip2px(21);
		myProgressView.setLayoutParams(myProgressLayoutParams);

		LinearLayout.LayoutParams adversaryProgressLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adversaryProgressLayoutParams.width = (int) adversaryWidth;
		adversaryProgressLayoutParams.height = CommonUtils.dip2px(21);
		adversaryProgressView.setLayoutParams(adversaryProgressLayoutParams);
	}

	// 显示胜利者皇冠和光圈
	private void showCrownAndLight() {
		// The loser's header shrinks to a quarter of the screen width plus the same dp margins
		// used in initViews. These params replace the larger 30% header params.
		centerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerLayoutParams.width = screenWidth / 4 + CommonUtils.dip2px(20);
		centerLayoutParams.height = screenWidth / 4 + CommonUtils.dip2px(34);

		centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// On DRAW both headers keep their size and no crown or glow is shown. Any pkResult other
		// than WIN or LOSE is treated the same way.
		if (!"DRAW".equals(result.pkResult)) {
			if ("WIN".equals(result.pkResult)) {
				myWinLight.setVisibility(View.VISIBLE);
				myCrownIcon.setVisibility(View.VISIBLE);
				// The winner's glow rotates using the animation loaded once in initViews.
				myWinLight.startAnimation(lightRotateAnim);

				adversaryHeaderLayout.setLayoutParams(centerLayoutParams);

				adversaryNameText.setBackgroundResource(R.drawable.rapid_competition_pk_failed_name_bg);
				adversaryHeaderBg.setBackgroundResource(R.drawable.rapid_competition_pk_player_lose_header_bg);
			} else if ("LOSE".equals(result.pkResult)) {
				adversaryWinLight.setVisibility(View.VISIBLE);
				adversaryCrownIcon.setVisibility(View.VISIBLE);
				adversaryWinLight.startAnimation(lightRotateAnim);
				myHeaderLayout.setLayoutParams(centerLayoutParams);
				myNameText.setBackgroundResource(R.drawable.rapid_competition_pk_failed_name_bg);
				myHeaderBg.setBackgroundResource(R.drawable.rapid_competition_pk_player_lose_header_bg);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Event 7004 is sent on every exit path: the back key, the home button, play again, and a
		// missing result.
		EventCenter.sendEvent(new EventCenter.EventMessage(7004));
		// The zero transition is requested both before and after finish so that no enter or exit
		// animation plays when the screen closes.
		overridePendingTransition(0, 0);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rapid_play_again_btn) {
			// 再来一场
			StatService.onEvent("", "pk_result_again_click");
			// The new PK screen is started before this one finishes, so the user lands straight on
			// the next match and not on the screen underneath.
			startActivity(new Intent(this, RapidCompetitivePKActivity.class));
			onBackPressed();
		} else if (id == R.id.rapid_go_home_btn) {
			// 返回首页
			StatService.onEvent("", "pk_result_back_home_click");
			onBackPressed();
		}
	}

}
