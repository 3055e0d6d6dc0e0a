/*
 * Shows the result screen of an arithmetic PK match. It reads a PkResult and the opponent's name
 * and avatar from the launching Intent, and the player's own profile from AccountManager, then
 * fills the score, reward and result views. onCreate inflates the layout, then bindViews looks up,
 * sizes and animates the views, and bindResultData fills in the data. The animation callbacks read
 * the pkResult field that bindResultData sets, and they fire only when their animations end. A
 * chain of listeners drives the reveal: background fade, then bar sizing and score rolling, then
 * result text, header resize and the reward section.
 */
package com.sybelio.arithmetic.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.arithmetic.MyBaseActivity;
import com.sybelio.arithmetic.R;
import com.sybelio.arithmetic.model.MembershipState;
import com.sybelio.arithmetic.model.PkResult;
import com.sybelio.arithmetic.constant.ArithExtras;
import com.sybelio.arithmetic.manager.ArithPayManager;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.AccountManager;
import com.sybelio.arithmetic.view.ArithCustomTextView;
import com.sybelio.arithmetic.view.ArithWordRollingView;
import com.sybelio.arithmetic.view.ToastUtil;
import com.sybelio.event.EventBus;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the go-home and play-again buttons itself; the view fields are filled once in
 * bindViews and read later by the animation and rolling listeners.
 */
public class ArithQuestionCompleteActivity extends MyBaseActivity implements
		OnClickListener {

	private ArithCustomTextView resultText; // 比赛结果

	private RelativeLayout myHeaderLayout; // 我的头像布局

	private LinearLayout headerLeftLayout; // 左容器布局

	private LinearLayout headerRightLayout; // 右容器布局

	private AutoDownloadImgView myHeaderIcon; // 我的头像

	private RelativeLayout adversaryHeaderLayout; // 对手头像布局

	private AutoDownloadImgView adversaryHeaderIcon; // 对手头像

	private View rootView; // 布局view

	private LinearLayout progressLayout; // 进度条布局

	private ImageView myProgressView; // 我的进度条

	private ImageView adversaryProgressView; // 对手进度条

	private ImageButton pkIcon; // pk图标

	private ImageView myHeaderBg; // 我的头像背景

	private ImageView adversaryHeaderBg; // 对手头像背景

	private ArithCustomTextView adversaryName; // 对手昵称

	private ArithCustomTextView myName; // 我的昵称

	private ArithCustomTextView rewardScoreText; // 奖励积分

	private ImageButton goHomeButton; // 返回首页按钮

	private ArithCustomTextView playAgainButton; // 再来一局按钮

	private ImageView myCrownIcon; // 我的徽章

	private ImageView adversaryCrownIcon; // 对手徽章

	private ArithWordRollingView myScoreAnimView; // 我的分数值动画

	private ArithWordRollingView adversaryScoreAnimView; // 对手分数值动画

	private ArithWordRollingView currentScoreAnimView; // 当前积分值动画

	private ArithWordRollingView currentRankAnimView; // 当前排名值动画

	private ArithCustomTextView myScoreText; // 我的分数

	private ArithCustomTextView adversaryScoreText; // 对手分数

	private ArithCustomTextView tryTipText; // 非会员信息文字提示

	private LinearLayout rewardLayout; // 总的奖励布局

	private LinearLayout vipRewardLayout; // 会员奖励布局

	private ArithCustomTextView currentScoreValue; // 当前积分值

	private ArithCustomTextView currentRankValue; // 当前排名值

	private int screenWidth; // 屏幕宽度

	/**
	 * Only written in layoutWinnerHeader, where it is applied to the header of the losing side,
	 * shrinking it.
	 */
	private LinearLayout.LayoutParams winnerLayoutParams; // 获胜者的LayoutParams

	private PkResult pkResult; // pk结果

	private String adversaryNickName; // 对手昵称

	private String adversaryAvatarUrl; // 对手头像路径

	/**
	 * Stays false when AccountManager has no user info, so those users get the non-member branch
	 * of showRewardSection.
	 */
	private boolean isVip = false; // 会员标识

	// 比赛结果统计
	String resultTag = ""; // 比赛结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated into a kept reference rather than set by layout id, because the root view
		// itself later runs the background fade animation.
		rootView = View.inflate(this, R.layout.arith_question_complete_activity,
				null);
		setContentView(rootView);

		// Posted before any view is bound; onBackPressed posts 7004 when the screen closes.
		EventBus.post(new EventBus.Event(7003));

		// bindViews must run first because bindResultData writes into the views it looks up; the
		// animation end callbacks started there read pkResult, which is set by the next call.
		bindViews();

		bindResultData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings("unchecked")
	private void bindResultData() {

		// 设置玩家信息
		if (AccountManager.getInstance().getUserInfo() != null) {
			MembershipState.PlayerProfile profile = AccountManager.getInstance().getUserInfo().getProfile();
			// 设置玩家头像
			if (!StringUtils.isEmpty(profile.getAvatarUrl())) {
				this.myHeaderIcon.loadUrl(profile.getAvatarUrl());
			}

			// 设置玩家昵称
			this.myName.setText(profile.getNickName());

			// 设置用户是否为会员
			isVip = StringUtils.equals(profile.getMemberState(), MembershipState.MEMBER);

		}

		Intent intent = getIntent();
		// The result arrives as a Serializable extra; a missing extra gives null, which the else
		// branch at the end handles.
		pkResult = (PkResult) intent
				.getSerializableExtra(ArithExtras.KEY_PK_RESULT);
		adversaryNickName = intent.getStringExtra(ArithExtras.KEY_ADVERSARY_NAME);
		adversaryAvatarUrl = intent.getStringExtra(ArithExtras.KEY_ADVERSARY_AVATAR);

		if (null != pkResult) {

			// A result string other than DRAW, WIN or LOSE leaves the result text as laid out and
			// resultTag empty, so the statistics log an empty tag. Only WIN recolors the text.
			if (StringUtils.equals("DRAW", pkResult.result)) {
				// 设置结果文字
				this.resultText.setText(getString(R.string.arith_draw_text));
				resultTag = "draw";
			} else if (StringUtils.equals("WIN", pkResult.result)) {
				// 设置结果文字
				this.resultText.setText(getString(R.string.arith_win_text));
				this.resultText.setTextColor(getResources().getColor(
						R.color.arith_yellow_text_color));
				resultTag = "success";
			} else if (StringUtils.equals("LOSE", pkResult.result)) {
				// 设置结果文字
				this.resultText.setText(getString(R.string.arith_lose_text));
				resultTag = "fail";
			}

			// The resultTag set above is also read by the buy-link and button click logs, at the
			// time of each click.
			ArithStatistics.logEvent("Arithmetic_Hard", "pk_result_pageload",
					new String[] { resultTag });

			// 设置对手信息
			// 设置对手头像
			if (!StringUtils.isEmpty(adversaryAvatarUrl)) {
				this.adversaryHeaderIcon.loadUrl(adversaryAvatarUrl);
			}

			// 设置对手昵称
			this.adversaryName.setText(adversaryNickName);

			// When exactly one side scored zero, that side's bar gets zero length in
			// updateProgressBars, so the scoring side's bar gets the _100 background variant. When
			// both scored, or neither did, the layout's backgrounds stay.
			if (pkResult.myScore == 0 && pkResult.adversaryScore != 0) {
				// 设置我的进度条和对手进度条的显示样式
				this.adversaryProgressView
						.setBackgroundResource(R.drawable.arith_adversary_score_progress_100_bg);
			} else if (pkResult.myScore != 0 && pkResult.adversaryScore == 0) {
				// 设置我的进度条和对手进度条的显示样式
				this.myProgressView
						.setBackgroundResource(R.drawable.arith_my_score_progress_100_bg);
			}

			// 设置奖励积分
			this.rewardScoreText.setText("+" + pkResult.rewardScore);

			// 设置我的分数文字
			this.myScoreText.setText(pkResult.myScore + "分");

			// 设置对手分数文字
			this.adversaryScoreText.setText(pkResult.adversaryScore + "分");

		} else {
			// Without a result there is nothing to show, so the screen closes through
			// onBackPressed, which also posts 7004.
			ToastUtil.makeText("数据结构异常").show();
			this.onBackPressed();
		}
	}

	/**
	 * Looks up every view, wires the buy link and click listeners, sizes the header area from the
	 * screen width, starts the entry animations and registers the listeners that chain the later
	 * steps.
	 */
	private void bindViews() {

		this.resultText = (ArithCustomTextView) this
				.findViewById(R.id.arith_pk_result);

		this.pkIcon = (ImageButton) this.findViewById(R.id.arith_pk_icon);

		this.headerLeftLayout = (LinearLayout) this
				.findViewById(R.id.arith_header_left_layout);

		this.myHeaderLayout = (RelativeLayout) this
				.findViewById(R.id.arith_my_header_layout);

		this.myHeaderIcon = (AutoDownloadImgView) this
				.findViewById(R.id.arith_my_header_icon);

		this.myHeaderBg = (ImageView) this
				.findViewById(R.id.parent_my_header_layout_bg);

		this.myName = (ArithCustomTextView) this
				.findViewById(R.id.arith_my_name);

		this.headerRightLayout = (LinearLayout) this
				.findViewById(R.id.arith_header_right_layout);

		this.adversaryHeaderLayout = (RelativeLayout) this
				.findViewById(R.id.arith_adversary_header_layout);

		this.adversaryHeaderIcon = (AutoDownloadImgView) this
				.findViewById(R.id.arith_adversary_header_icon);

		this.adversaryHeaderBg = (ImageView) this
				.findViewById(R.id.parent_adversary_header_layout_bg);

		this.adversaryName = (ArithCustomTextView) this
				.findViewById(R.id.arith_adversary_name);

		this.progressLayout = (LinearLayout) this
				.findViewById(R.id.arith_progress_layout);

		this.myProgressView = (ImageView) this
				.findViewById(R.id.arith_my_progress_view);

		this.adversaryProgressView = (ImageView) this
				.findViewById(R.id.arith_adversary_progress_view);

		this.rewardLayout = (LinearLayout) this
				.findViewById(R.id.arith_reward_layout);

		this.vipRewardLayout = (LinearLayout) this
				.findViewById(R.id.arith_vip_reward_layout);
		
		this.rewardScoreText = (ArithCustomTextView) this
				.findViewById(R.id.arith_reward_score);

		this.currentScoreValue = (ArithCustomTextView) this
				.findViewById(R.id.arith_current_score_value);
		this.currentRankValue = (ArithCustomTextView) this
				.findViewById(R.id.arith_current_rank_value);

		this.goHomeButton = (ImageButton) this
				.findViewById(R.id.arith_go_home_btn);

		this.playAgainButton = (ArithCustomTextView) this
				.findViewById(R.id.arith_play_again_btn);

		this.myCrownIcon = (ImageView) this
				.findViewById(R.id.arith_my_crown_icon);

		this.adversaryCrownIcon = (ImageView) this
				.findViewById(R.id.arith_adversary_crown_icon);

		this.myScoreAnimView = (ArithWordRollingView) this
				.findViewById(R.id.arith_my_score_anim_view);

		this.adversaryScoreAnimView = (ArithWordRollingView) this
				.findViewById(R.id.arith_adversary_score_anim_view);

		this.currentScoreAnimView = (ArithWordRollingView) this
				.findViewById(R.id.arith_current_score_anim_view);

		this.currentRankAnimView = (ArithWordRollingView) this
				.findViewById(R.id.arith_current_rank_anim_view);

		this.myScoreText = (ArithCustomTextView) this
				.findViewById(R.id.arith_my_score_text);

		this.adversaryScoreText = (ArithCustomTextView) this
				.findViewById(R.id.arith_adversary_score_text);

		this.tryTipText = (ArithCustomTextView) this
				.findViewById(R.id.arith_user_try_tip_text);

		// 设置ArithWordRollingView的背景
		this.myScoreAnimView.setLayoutBackground(R.drawable.arith_translucent);
		this.adversaryScoreAnimView.setLayoutBackground(R.drawable.arith_translucent);
		this.currentScoreAnimView.setLayoutBackground(R.drawable.arith_translucent);
		this.currentRankAnimView.setLayoutBackground(R.drawable.arith_translucent);

		this.currentRankAnimView.setTextColor(R.color.arith_white);
		this.currentScoreAnimView.setTextColor(R.color.arith_white);

		// 绑定再来一局和返回首页的点击事件
		this.goHomeButton.setOnClickListener(this);
		// Both buttons share this activity's onClick, which tells them apart by view id.
		this.playAgainButton.setOnClickListener(this);

		String buyUrl = getString(R.string.arith_go_buy_button);
		SpannableString buyUrlString = new SpannableString(buyUrl);
		// The span covers the whole buy text, from 0 to its length; updateDrawState draws it
		// yellow and underlined.
		buyUrlString.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(
						R.color.arith_yellow_text_color)); // 设置颜色
				ds.setUnderlineText(true); // 设置下划线
			}

			@Override
			public void onClick(View widget) {
				// Starts payment with the source tag "pk_result", then logs the click with the
				// current resultTag.
				ArithPayManager.getInstance().startPay((Context) ArithQuestionCompleteActivity.this,
						"pk_result");

				ArithStatistics.logEvent("Arithmetic_Hard",
						"pk_result_page_pay_btn_click", new String[] { resultTag });
			}
		}, 0, buyUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// A transparent highlight hides the tap background the link would otherwise show.
		this.tryTipText.setHighlightColor(Color.TRANSPARENT);
		// Four spaces, the buy link and a line break are appended to whatever text the layout
		// already set.
		this.tryTipText.append("    ");
		this.tryTipText.append(buyUrlString);
		this.tryTipText.append("\n");
		// LinkMovementMethod routes touches to the ClickableSpan; without it the link would not
		// respond to taps.
		this.tryTipText.setMovementMethod(LinkMovementMethod.getInstance());

		// 设置布局大小
		screenWidth = ScreenMetrics.getScreenWidth();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One params instance, half the screen width, is set on both the left and the right header
		// containers.
		params.width = screenWidth / 2;
		params.height = LayoutParams.WRAP_CONTENT;
		headerLeftLayout.setLayoutParams(params);
		headerRightLayout.setLayoutParams(params);

		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Header size follows the screen width: at 1080 px this gives 390 px wide and 390 * 29 /
		// 26 = 435 px tall.
		headerParams.width = screenWidth * 13 / 36;
		headerParams.height = (headerParams.width) * 29 / 26;
		headerParams.gravity = Gravity.CENTER_HORIZONTAL;
		myHeaderLayout.setLayoutParams(headerParams);
		adversaryHeaderLayout.setLayoutParams(headerParams);

		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The avatar is a square half the header width, 195 px in the 1080 example, moved down 435
		// * 36 / 290 = 54 px.
		iconParams.width = headerParams.width / 2;
		iconParams.height = headerParams.width / 2;
		iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		iconParams.topMargin = headerParams.height * 36 / 290;
		myHeaderIcon.setLayoutParams(iconParams);
		adversaryHeaderIcon.setLayoutParams(iconParams);

		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// In the 1080 example the name box is 217 by 72 px with a 30 px bottom margin; the integer
		// math truncates each value.
		nameParams.width = headerParams.width * 145 / 260;
		nameParams.height = headerParams.height * 48 / 290;
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// -1 is the value of RelativeLayout.TRUE, so this is the same as the one-argument addRule.
		nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		nameParams.bottomMargin = headerParams.height * 20 / 290;
		adversaryName.setLayoutParams(nameParams);
		myName.setLayoutParams(nameParams);

		LinearLayout.LayoutParams crownParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The crown is 217 px wide and 217 * 157 / 167 = 204 px tall in the 1080 example.
		crownParams.width = headerParams.width * 167 / 300;
		crownParams.height = crownParams.width * 157 / 167;
		crownParams.gravity = Gravity.CENTER_HORIZONTAL;
		crownParams.bottomMargin = StringUtils.dipToPx(-5.0F);
		adversaryCrownIcon.setLayoutParams(crownParams);
		myCrownIcon.setLayoutParams(crownParams);

		RelativeLayout.LayoutParams pkIconParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pkIconParams.addRule(RelativeLayout.ALIGN_TOP,
				R.id.arith_header_layout);
		// The PK icon sits below the top of arith_header_layout by a third of the avatar height
		// plus the crown height: 195 / 3 + 204 = 269 px in the 1080 example.
		pkIconParams.topMargin = iconParams.height / 3
				+ crownParams.height;
		pkIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pkIcon.setLayoutParams(pkIconParams);

		// 播放动画
		LinearInterpolator linearInterpolator = new LinearInterpolator();

		// Both headers slide in at the same time; the two bar animations are only loaded here and
		// are started later by the fade listener.
		final Animation headerLeftAnim = AnimationUtils.loadAnimation(this,
				R.anim.arith_question_complete_header_in_from_left);
		headerLeftAnim.setInterpolator(linearInterpolator);
		myHeaderLayout.startAnimation(headerLeftAnim);

		final Animation headerRightAnim = AnimationUtils.loadAnimation(this,
				R.anim.arith_question_complete_header_in_from_right);
		headerRightAnim.setInterpolator(linearInterpolator);
		adversaryHeaderLayout.startAnimation(headerRightAnim);

		// 整体View的渐隐渐现背景动画
		final Animation bgAlphaAnim = AnimationUtils.loadAnimation(this,
				R.anim.arith_question_complete_bg_alpha);
		bgAlphaAnim.setInterpolator(linearInterpolator);
		// The fade on the root view is the first link of the chain: its end starts the bar
		// animations and the score rolling.
		rootView.startAnimation(bgAlphaAnim);

		// 我的进度条动画
		final Animation myProgressAnim = AnimationUtils.loadAnimation(this,
				R.anim.arith_question_complete_my_progress_scale);
		myProgressAnim.setInterpolator(linearInterpolator);

		// 对手进度条动画
		final Animation adversaryProgressAnim = AnimationUtils.loadAnimation(
				this, R.anim.arith_question_complete_adversary_progress_scale);
		adversaryProgressAnim.setInterpolator(linearInterpolator);

		bgAlphaAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 设置我的进度条和对手进度条的显示样式
				updateProgressBars(pkResult.myScore, pkResult.adversaryScore);

				myProgressView.startAnimation(myProgressAnim);
				adversaryProgressView.startAnimation(adversaryProgressAnim);

				pkIcon.setVisibility(View.VISIBLE);

				// Each rolling view gets two words, "0分" and the final score, for example "0分"
				// then "30分".
				List<String> myPoints = new ArrayList<String>();
				List<String> adverarySocre = new ArrayList<String>();
				myPoints.add("0分");
				myPoints.add(pkResult.myScore + "分");
				adverarySocre.add("0分");
				adverarySocre.add(pkResult.adversaryScore + "分");
				myScoreAnimView.setWords(myPoints);
				adversaryScoreAnimView.setWords(adverarySocre);
				// Both score views get the same start position and roll limit.
				myScoreAnimView.setStartPosition(300);
				myScoreAnimView.setRollLimit(1L);
				adversaryScoreAnimView.setStartPosition(300);
				adversaryScoreAnimView.setRollLimit(1L);
				
				// 设置我的分数和对手进度文字的文本色
				myScoreAnimView.setTextColor(R.color.arith_my_score_color);
				adversaryScoreAnimView.setTextColor(R.color.arith_adversary_score_color);
				
				myScoreAnimView.startRolling();
				adversaryScoreAnimView.startRolling();
			}
		});

		// Only the player's bar animation has a listener. When it ends, it reveals the result,
		// resizes the losing header and opens the reward section, so the opponent's bar timing
		// does not gate these steps.
		myProgressAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 设置visible
				resultText.setVisibility(View.VISIBLE);

				// 确定胜利者显示的头像
				layoutWinnerHeader();

				// 显示积分和排名
				showRewardSection();
			}
		});

		// 设置结束监听
		myScoreAnimView.setOnRollingFinishListener(new ArithWordRollingView.OnRollingFinishListener() {

			// Only the player's rolling view has a finish listener; when it ends, it swaps both
			// rolling views, the opponent's included, for the static score texts.
			@Override
			public void onRollingFinished() {
				// 让分数动画View不可见，同时让分数值显示出来
				// 设置可见的显示我的分数和对手分数数据
				myScoreAnimView.setVisibility(View.GONE);
				adversaryScoreAnimView.setVisibility(View.GONE);

				myScoreText.setVisibility(View.VISIBLE);
				adversaryScoreText.setVisibility(View.VISIBLE);
			}
		});

		currentScoreAnimView.setOnRollingFinishListener(new ArithWordRollingView.OnRollingFinishListener() {

			// Likewise only the score rolling view reports finish; it swaps both the score and the
			// rank rolling views for their static values.
			@Override
			public void onRollingFinished() {
				// 让积分和排名动画View不可见，同时让积分和排名值显示出来
				currentScoreAnimView.setVisibility(View.GONE);
				currentRankAnimView.setVisibility(View.GONE);

				currentRankValue.setVisibility(View.VISIBLE);
				currentScoreValue.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 显示积分和排名部分
	 * */
	@SuppressWarnings("unchecked")
	private void showRewardSection() {
		// The reward layout appears for every user. Non-members see the tip with the buy link and
		// no rolling; members get the rolling score and rank.
		rewardLayout.setVisibility(View.VISIBLE);
		if (isVip) {
			// 非会员文字显示部分
			tryTipText.setVisibility(View.GONE);

			// 会员奖励部分
			vipRewardLayout.setVisibility(View.VISIBLE);
			
			// Score and rank roll from the value before the match to the current one, for example
			// rank "12" then "9". The static texts get the current values at once and are revealed
			// by the currentScoreAnimView finish listener.
			List<String> integralNum = new ArrayList<String>();
			List<String> rankNum = new ArrayList<String>();
			integralNum.add("" + pkResult.lastScore);
			integralNum.add("" + pkResult.currentScore);
			rankNum.add("" + pkResult.lastRank);
			rankNum.add("" + pkResult.currentRank);
			currentScoreAnimView.setWords(integralNum);
			currentRankAnimView.setWords(rankNum);
			currentRankValue.setText("" + pkResult.currentRank);
			currentScoreValue.setText("" + pkResult.currentScore);
			currentScoreAnimView.setStartPosition(300);
			currentScoreAnimView.setRollLimit(1L);
			currentRankAnimView.setStartPosition(300);
			currentRankAnimView.setRollLimit(1L);
			currentScoreAnimView.startRolling();
			currentRankAnimView.startRolling();
		} else {
			// 非会员文字显示部分
			tryTipText.setVisibility(View.VISIBLE);

			// 非会员奖励部分
			vipRewardLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新我的和对手的进度条样式
	 * */
	private void updateProgressBars(int myPoints, int adversarySocre) {

		// 进度条总长度
		int totalWidth = progressLayout.getWidth() - StringUtils.dipToPx(10.0F);

		// 我的应该的长度，对手的应该的长度
		float myProgressLength = 0, adversaryProgressLength = 0;

		// Splits totalWidth, the layout width less 10 dp. If both scores are zero, each side gets
		// half; if only the player scored, the player gets the full width; otherwise the player's
		// share is proportional. With totalWidth 600 and scores 30 and 10, the player gets 600 *
		// 30 / 40 = 450 and the opponent 150. A zero player score against a nonzero one gives 0
		// and 600.
		if (myPoints == 0 && adversarySocre == 0) {
			myProgressLength = totalWidth / 2;
		} else if (myPoints != 0 && adversarySocre == 0) {
			myProgressLength = totalWidth;
		} else {
			// The product and the division are done in int before the float assignment, so the
			// fraction truncates.
			myProgressLength = totalWidth * myPoints
					/ (adversarySocre + myPoints);
		}

		// The opponent always gets the remainder, so the two bars together fill totalWidth.
		adversaryProgressLength = totalWidth - myProgressLength;

		LinearLayout.LayoutParams paramsMy = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsMy.width = (int) myProgressLength;
		// Both bars are 15 dp tall; the new LayoutParams replace whatever the layout XML set.
		paramsMy.height = StringUtils.dipToPx(15.0F);
		paramsMy.gravity = Gravity.CENTER;
		myProgressView.setLayoutParams(paramsMy);

		LinearLayout.LayoutParams paramsAdversary = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsAdversary.width = (int) adversaryProgressLength;
		paramsAdversary.height = StringUtils.dipToPx(15.0F);
		paramsAdversary.gravity = Gravity.CENTER;
		adversaryProgressView.setLayoutParams(paramsAdversary);
	}

	/**
	 * 设置左右头像的size和显示
	 * */
	private void layoutWinnerHeader() {
		// Builds smaller header params for the losing side: at 1080 px the header becomes 345 by
		// 375 px, against 390 by 435 from bindViews.
		winnerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		winnerLayoutParams.width = screenWidth * 23 / 72;
		winnerLayoutParams.height = winnerLayoutParams.width * 25 / 23;
		winnerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Treats width / 25 as a dp value: 345 / 25 = 13, which dipToPx then converts to pixels.
		winnerLayoutParams.topMargin = StringUtils.dipToPx(winnerLayoutParams.width / 25);

		RelativeLayout.LayoutParams layoutParamsHeaderIcon = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// In the 1080 example the avatar becomes 172 px square with a 48 px top margin, and the
		// name box 192 by 57 px with a 24 px bottom margin.
		layoutParamsHeaderIcon.width = winnerLayoutParams.width / 2;
		layoutParamsHeaderIcon.height = winnerLayoutParams.width / 2;
		layoutParamsHeaderIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsHeaderIcon.topMargin = winnerLayoutParams.height * 32 / 250;

		RelativeLayout.LayoutParams layoutParamsName = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParamsName.width = winnerLayoutParams.width * 145 / 260;
		layoutParamsName.height = winnerLayoutParams.height * 38 / 250;
		layoutParamsName.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParamsName.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layoutParamsName.bottomMargin = winnerLayoutParams.height * 16 / 250;

		// A draw leaves both headers at their bindViews size with no crown. WIN shows the player's
		// crown and shrinks the opponent's header with the lose background; LOSE mirrors that.
		if ("DRAW".equals(pkResult.result)) {

		} else if ("WIN".equals(pkResult.result)) {
			myCrownIcon.setVisibility(View.VISIBLE);

			adversaryHeaderLayout.setLayoutParams(winnerLayoutParams);
			adversaryHeaderIcon.setLayoutParams(layoutParamsHeaderIcon);
			adversaryHeaderBg.setBackgroundResource(R.drawable.arith_competition_pk_player_header_img_lose);
			adversaryName.setLayoutParams(layoutParamsName);
		} else if ("LOSE".equals(pkResult.result)) {
			adversaryCrownIcon.setVisibility(View.VISIBLE);

			myHeaderLayout.setLayoutParams(winnerLayoutParams);
			myHeaderIcon.setLayoutParams(layoutParamsHeaderIcon);
			myHeaderBg.setBackgroundResource(R.drawable.arith_competition_pk_player_header_img_lose);
			myName.setLayoutParams(layoutParamsName);
		}
	}

	@Override
	public void onBackPressed() {
		// Posts 7004 and finishes without calling super; overridePendingTransition with zeros,
		// before and after finish, suppresses the exit animation.
		EventBus.post(new EventBus.Event(7004));
		overridePendingTransition(0, 0);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.arith_play_again_btn) {

			// 启动pk
			startActivity(new Intent(this, ArithCompetitivePKActivity.class));

			onBackPressed();

			// Logging after onBackPressed still runs, because finish only schedules the close.
			ArithStatistics.logEvent("Arithmetic_Hard",
					"pk_result_page_redo_btn_click", new String[] { resultTag });
		} else if (id == R.id.arith_go_home_btn) {

			onBackPressed();

			ArithStatistics.logEvent("Arithmetic_Hard",
					"pk_result_page_return_btn_click", new String[] { resultTag });
		}
	}
}
