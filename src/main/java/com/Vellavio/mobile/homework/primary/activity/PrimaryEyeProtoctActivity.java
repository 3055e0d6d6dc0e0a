/*
 * Shows a full-screen eye-protection reminder in one of two forms: a night reminder or a timed
 * reminder, chosen by three intent extras (type, timer value, orientation). onCreate reads the
 * extras and fixes the orientation, and applyLayoutForOrientation then picks one of four setup
 * methods. Each setup method sets the texts, the frame animation, the image sizes derived from
 * screen metrics, and the control that closes the screen. The thirty- and forty-minute variants
 * also start a one-second tick on CountdownHandler, which decrements remainingSeconds, refreshes
 * either the seconds badge or the minute/second digits, and finishes the activity at zero. The
 * back key is swallowed, and EyeProtectManager is turned off while the screen is in the
 * foreground.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.constant.EyeProtectConstants;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentGifAnimationView;
import com.sybelio.utils.ScreenMetrics;

public class PrimaryEyeProtoctActivity extends MyBaseActivity implements
		AnimationListener {

	/**
	 * Read once from the intent in onCreate; every later branch tests this value only against 0
	 * and 1.
	 */
	private int eyeProtectionType = 0;// 0 夜间 1 定时
	private TextView minuteTensText;
	private TextView minuteOnesText;
	private TextView secondTensText;
	private TextView secondOnesText;

	private LinearLayout timer20MinLayout;

	private PrimaryStudentGifAnimationView tipImageView;
	private PrimaryStudentGifAnimationView tipImageGroupView;
	private TextView counterOrCloseView;
	private TextView timeTipView;
	private TextView tipTextView;
	private TextView settingView;
	/**
	 * Countdown state shared by the setup methods, which set the starting count, and
	 * CountdownHandler, which decrements it. Both run on the main thread, so no locking is
	 * involved.
	 */
	private int remainingSeconds = 0;
	private CountdownHandler countdownHandler;
	/**
	 * Timer value from the intent. It selects the timed variant, is shown in the time tip, and is
	 * logged with the event.
	 */
	private int protectionTimer = 0;
	private View rootView;
	private ImageView knowledgeImage;
	private Animation knowledgeEnterAnimation;

	/**
	 * The ratios below are multipliers applied to screen width, screen height or a computed side
	 * to size the tip images. Each one is used only in the layout code that names it.
	 */
	private static final float FORTY_PORTRAIT_ASPECT_RATIO = 0.97315437F;
	private static final float THIRTY_PORTRAIT_ASPECT_RATIO = 0.9853896F;
	private static final float THIRTY_LANDSCAPE_ASPECT_RATIO = 0.986166F;

	private static final float NIGHT_LANDSCAPE_WIDTH_RATIO = 0.7F;
	private static final float NIGHT_PORTRAIT_WIDTH_RATIO = 0.55F;

	private static final float IMG_HEIGHT_RATIO = 1.0275862F;

	private static final float PORTRAIT_HEIGHT_RATIO = 0.58F;
	private static final float LANDSCAPE_WIDTH_RATIO = 0.75F;

	private static final float LANDSCAPE_ASPECT_RATIO = 0.9753593F;

	private static final float SPARE_WIDTH_RATIO = 0.96F;
	private static final float WIDE_ASPECT_RATIO = 1.052F;
	private static final float PORTRAIT_SHORT_ASPECT_RATIO = 0.95057034F;

	private static final float THIRTY_PORTRAIT_HEIGHT_RATIO = 1.014827F;
	private static final float SMALL_WIDTH_RATIO = 0.23F;
	private static final float ICON_ASPECT_RATIO = 0.46031746F;
	private static final int TICK_MESSAGE = 1;
	private static final int TICK_INTERVAL_MS = 1000;

	/**
	 * Indexed uniformly at random in onAnimationEnd, so adding or removing drawables here needs no
	 * other change.
	 */
	private static final int[] KNOWLEDGE_ICONS = {
			R.drawable.primary_eye_protect_knowledge_0,
			R.drawable.primary_eye_protect_knowledge_1,
			R.drawable.primary_eye_protect_knowledge_2,
			R.drawable.primary_eye_protect_knowledge_3,
			R.drawable.primary_eye_protect_knowledge_4,
			R.drawable.primary_eye_protect_knowledge_5 };

	/**
	 * Reads the extras, locks the orientation, inflates the layout and applies the
	 * variant-specific layout. The handler must exist before the variant setup runs, because the
	 * setup methods post the first tick to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Missing extras fall back to type 0 (the night variant) and timer 0.
		eyeProtectionType = getIntent().getIntExtra(
				"primary_eye_protection_type", 0);
		protectionTimer = getIntent().getIntExtra(
				"primary_eye_protection_timer", 0);
		int orientation = getIntent().getIntExtra("primary_eye_protection_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The requested orientation is applied before the content is inflated, and the same value
		// is passed on to size the images.
		setRequestedOrientation(orientation);
		setContentView(R.layout.primary_eye_protect_activity);
		// Created on the main thread, so it uses the main looper. Ticks therefore run on the UI
		// thread and may touch views directly.
		countdownHandler = new CountdownHandler();
		initViews();
		// Sizes are computed from the requested orientation value, not from the current
		// configuration.
		applyLayoutForOrientation(orientation);

		if (eyeProtectionType == 0) {
			// One analytics event is logged per screen. The timed variant sends the timer value as
			// its only argument.
			LogWriter.onEvent("m_wpNByBJO", "o_IbJlXHvG", new String[] {});
		} else {
			LogWriter.onEvent("m_wpNByBJO", "o_zZFRJAxY",
					new String[] { "" + protectionTimer });
		}

	}

	/**
	 * Looks up every view used later and starts the entry animation on the root. Because this
	 * activity is the animation listener, the knowledge image is revealed when that animation
	 * ends.
	 */
	private void initViews() {
		timer20MinLayout = (LinearLayout) findViewById(R.id.primary_eye_protect_timer_20_min_layout);
		minuteTensText = (TextView) findViewById(R.id.primary_eye_protect_timer_min_decade);
		minuteOnesText = (TextView) findViewById(R.id.primary_eye_protect_timer_min_bit);

		secondTensText = (TextView) findViewById(R.id.primary_eye_protect_timer_second_decade);
		secondOnesText = (TextView) findViewById(R.id.primary_eye_protect_timer_second_bit);

		counterOrCloseView = (TextView) findViewById(R.id.primary_eye_protect_timer_counter_or_close);
		timeTipView = (TextView) findViewById(R.id.primary_eye_protect_time_tip);
		tipTextView = (TextView) findViewById(R.id.primary_eye_protect_tip_txt);
		tipImageView = (PrimaryStudentGifAnimationView) findViewById(R.id.primary_eye_protect_tip_img);
		settingView = (TextView) findViewById(R.id.primary_eye_protect_setting);
		tipImageGroupView = (PrimaryStudentGifAnimationView) findViewById(R.id.primary_eye_protect_tip_img_group);
		knowledgeImage = (ImageView) findViewById(R.id.primary_eye_protect_knowledge);
		rootView = (View) findViewById(R.id.priamry_eye_protect_root_view);

		knowledgeEnterAnimation = AnimationUtils.loadAnimation(this,
				R.anim.primary_eye_protect_knowledge_enter);
		Animation enterAnimation = AnimationUtils.loadAnimation(this,
				R.anim.primary_eye_protect_anim_enter);
		enterAnimation.setAnimationListener(this);
		rootView.startAnimation(enterAnimation);
		// Hidden by default; only the forty-minute variant with a timer at or above the sixty
		// constant shows the minute/second digits.
		timer20MinLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Visibility is decided in applyLayoutForOrientation, which runs synchronously in onCreate
		// before this callback, so this check sees the final choice. It is visible only for a
		// portrait timed variant.
		if (knowledgeImage.getVisibility() == View.VISIBLE) {
			// Math.random() is in [0,1), so the truncated product always falls from 0 to length-1.
			// For example, 0.99 × 6 = 5.94 gives index 5.
			int randomBackground = (int) (Math.random() * KNOWLEDGE_ICONS.length);
			knowledgeImage
					.setBackgroundResource(KNOWLEDGE_ICONS[randomBackground]);
			knowledgeImage.startAnimation(knowledgeEnterAnimation);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	/**
	 * 
	 * @param orientation
	 *            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE(0)
	 *            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT(1)
	 */
	private void applyLayoutForOrientation(int orientation) {
		// Lays out the two text rows, which are shared by all variants, and then dispatches to the
		// variant setup. A type-1 timer that matches no case gets only this common layout and no
		// content.
		int timeTipTopMargin = 0;

		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			timeTipTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_eye_protect_time_margin_top);
		} else {
			timeTipTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_eye_protect_time_margin_landscape_top);
		}

		// These params replace the ones from the layout XML: the time tip is placed centered below
		// the image group, and the tip text below the time tip, both with the same
		// orientation-specific top margin.
		LayoutParams layoutParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW,
				R.id.primary_eye_protect_tip_img_group);
		layoutParams.setMargins(0, timeTipTopMargin, 0, 0);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timeTipView.setLayoutParams(layoutParams);
		LayoutParams tipTxtLayoutParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipTxtLayoutParams.addRule(RelativeLayout.BELOW,
				R.id.primary_eye_protect_time_tip);
		tipTxtLayoutParams.setMargins(0, timeTipTopMargin, 0, 0);
		tipTxtLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipTextView.setLayoutParams(tipTxtLayoutParams);

		int knowledgeWidth = (int) (ScreenMetrics.getScreenHeight() * SMALL_WIDTH_RATIO);
		LayoutParams knowledgeParams = new LayoutParams(knowledgeWidth,
				(int) (knowledgeWidth * ICON_ASPECT_RATIO));
		knowledgeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// Any non-landscape value keeps the knowledge image, but the night branch below hides it
		// again.
		knowledgeImage.setVisibility(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);

		// 第一种情况
		if (eyeProtectionType == 1
				&& protectionTimer == EyeProtectConstants.EYE_PROTECT_TIME_20) {
			// Exact match on the twenty constant. This variant starts no countdown, so it stays
			// until its close icon is tapped.
			setupTwentyMinuteTip(orientation);

			// 第二种情况
		} else if (eyeProtectionType == 1
				&& protectionTimer == EyeProtectConstants.EYE_PROTECT_TIME_30) {
			// Exact match on the thirty constant; this variant counts down five seconds and then
			// closes.
			setupThirtyMinuteTip(orientation);

			// 第三种情况
		} else if (eyeProtectionType == 1
				&& (protectionTimer == EyeProtectConstants.EYE_PROTECT_TIME_40 || ((protectionTimer - EyeProtectConstants.EYE_PROTECT_TIME_40) % 10 == 0))) {

			// Matches the forty constant or any value differing from it by a multiple of ten. A
			// Java remainder of a negative multiple of ten is also 0, so values below the constant
			// can match when the earlier cases do not.
			setupFortyMinuteTip(orientation);

		} else if (eyeProtectionType == 0) {
			// Night mode never shows the knowledge image, in either orientation.
			knowledgeImage.setVisibility(View.GONE);
			// 第4种情况
			setupNightMode(orientation);
		}
	}

	/**
	 * 夜间模式提示
	 */
	private void setupNightMode(int orientation) {
		// Used both as a side margin when clamping the portrait image width and as the top margin
		// in landscape.
		int knowledgeTopMargin = 0;
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			knowledgeTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_ey_protect_img_margin_portarait);
		} else {
			knowledgeTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_ey_protect_img_margin_landscape);
		}

		// In the night variant the roles are swapped: the image group plays the frames and the tip
		// image shows a single still drawable.
		tipImageGroupView
				.loadFrames(R.array.primary_eye_protect_night_anim_image,
						120);
		timeTipView.setText(getString(R.string.primary_eye_protect_night_tip));
		tipTextView.setText(getString(R.string.primary_eye_protect_night_text));
		tipImageGroupView.playAnimation(1);

		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			LayoutParams tipImageGroupParams = new LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The animated group is pinned to the bottom-left corner of the still image and
			// shifted by the dimension margins.
			tipImageGroupParams.addRule(RelativeLayout.ALIGN_BOTTOM,
					R.id.primary_eye_protect_tip_img);
			tipImageGroupParams.addRule(RelativeLayout.ALIGN_LEFT,
					R.id.primary_eye_protect_tip_img);
			tipImageGroupParams
					.setMargins(
							getResources()
									.getDimensionPixelSize(
											R.dimen.primary_eye_protect_night_img_margin_left),
							0,
							0,
							getResources()
									.getDimensionPixelSize(
											R.dimen.primary_eye_protect_night_img_margin_bottom));
			tipImageGroupView.setLayoutParams(tipImageGroupParams);

			LayoutParams tipImageParams;
			// The portrait height comes from the screen height, and the width keeps the image's
			// aspect. Example: for height 1920 px, (int)(1920 × 0.55) = 1056 and the width is
			// (int)(1056 × 0.97315437) = 1027.
			int height = (int) (ScreenMetrics.getScreenHeight() * NIGHT_PORTRAIT_WIDTH_RATIO);
			int width = (int) (height * FORTY_PORTRAIT_ASPECT_RATIO);

			// If the width would leave less than the margin on each side, it is clamped and the
			// height is recomputed from it. Example: with screen width 1080 and margin 40, the
			// limit is 1000, so the width becomes 1000 and the height (int)(1000 × 1.0275862) =
			// 1027.
			if (width > ScreenMetrics.getScreenWidth() - knowledgeTopMargin * 2) {
				width = ScreenMetrics.getScreenWidth() - knowledgeTopMargin * 2;
				height = (int) (width * IMG_HEIGHT_RATIO);

				tipImageParams = new LayoutParams(width, height);
				tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tipImageView.setLayoutParams(tipImageParams);
			} else {
				tipImageParams = new LayoutParams(width, height);

				tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

				tipImageView.setLayoutParams(tipImageParams);
			}
			tipImageView
					.setSingleImage(R.drawable.primary_eye_protect_night_icon);
			// In portrait the close badge is hidden and detached; the setting view becomes the
			// only way out.
			counterOrCloseView.setVisibility(View.GONE);

			counterOrCloseView.setBackgroundResource(0);
			counterOrCloseView.setOnClickListener(null);

			// Tapping the setting view only finishes this screen.
			settingView.setVisibility(View.VISIBLE);
			settingView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		} else {
			// In landscape the group uses fixed dimension sizes instead of computed ones.
			LayoutParams tipImageGroupParams = new LayoutParams(
					getResources()
							.getDimensionPixelSize(
									R.dimen.primary_eye_protect_night_img_width),
					getResources()
							.getDimensionPixelSize(
									R.dimen.primary_eye_protect_night_img_height));
			tipImageGroupParams.addRule(RelativeLayout.ALIGN_BOTTOM,
					R.id.primary_eye_protect_tip_img);
			tipImageGroupParams.addRule(RelativeLayout.ALIGN_LEFT,
					R.id.primary_eye_protect_tip_img);
			tipImageGroupParams.setMargins(
					getResources().getDimensionPixelSize(
							R.dimen.primary_eye_protect_night_img_margin_landscape_left),
					0,
					0,
					getResources()
							.getDimensionPixelSize(
									R.dimen.primary_eye_protect_night_img_margin_landscape_bottom));
			tipImageGroupView.setLayoutParams(tipImageGroupParams);

			LayoutParams tipImageParams;
			// The landscape height is 0.7 of the screen width minus the margin. Example: a width
			// of 1920 and a margin of 40 give 1344 − 40 = 1304, and the width is (int)(1304 ×
			// 0.9753593) = 1271. No clamp is applied here.
			int height = (int) (ScreenMetrics.getScreenWidth() * NIGHT_LANDSCAPE_WIDTH_RATIO) - knowledgeTopMargin;
			int width = (int) (height * LANDSCAPE_ASPECT_RATIO);
			tipImageParams = new LayoutParams(width, height);
			tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tipImageParams.setMargins(0, knowledgeTopMargin, 0, 0);

			tipImageView.setLayoutParams(tipImageParams);
			tipImageView
					.setSingleImage(R.drawable.primary_eye_protect_night_landscape_icon);
			// In landscape the roles are reversed: the badge becomes a close icon and the setting
			// view is hidden and detached.
			counterOrCloseView.setVisibility(View.VISIBLE);
			counterOrCloseView
					.setBackgroundResource(R.drawable.primary_eye_protect_close_icon);

			settingView.setVisibility(View.GONE);
			settingView.setOnClickListener(null);
			counterOrCloseView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * 倒计时还有多久结束提示
	 */
	private void setupFortyMinuteTip(final int orientation) {
		// Sets the per-timer countdown length, starts the tick, and sizes the still image group.
		// The animated tip image sits on the group's bottom edge.
		int knowledgeTopMargin = 0;
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			knowledgeTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_ey_protect_img_margin_portarait);
		} else {
			knowledgeTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_ey_protect_img_margin_landscape);
		}

		// The tip image plays the frame animation in every timed variant.
		tipImageView
				.loadFrames(R.array.primary_eye_protect_40_anim_image,
						50);
		timeTipView.setText(getString(R.string.primary_eye_protect_tip_time_txt,
				"" + protectionTimer));
		// Only the three timer branches below set remainingSeconds. For any other matching timer
		// it keeps its value from the field (0), so the first tick drops it below 1 and the screen
		// closes after one second.
		if (protectionTimer == EyeProtectConstants.EYE_PROTECT_TIME_40) {
			counterOrCloseView.setVisibility(View.VISIBLE);
			timer20MinLayout.setVisibility(View.GONE);
			counterOrCloseView
					.setBackgroundResource(R.drawable.primary_eye_protect_timer_bg);
			tipTextView.setText(getString(R.string.primary_eye_protect_tip_40_txt));
			counterOrCloseView.setText(10 + "s");
			// A ten-second countdown, shown as "Ns" in the badge.
			remainingSeconds = 10;

		} else if (protectionTimer == EyeProtectConstants.EYE_PROTECT_TIME_50) {
			counterOrCloseView.setVisibility(View.VISIBLE);
			timer20MinLayout.setVisibility(View.GONE);

			counterOrCloseView
					.setBackgroundResource(R.drawable.primary_eye_protect_timer_bg);
			tipTextView.setText(getString(R.string.primary_eye_protect_tip_50_txt));
			counterOrCloseView.setText(20 + "s");
			// A twenty-second countdown in the badge.
			remainingSeconds = 20;

		} else if (protectionTimer >= EyeProtectConstants.EYE_PROTECT_TIME_60) {
			counterOrCloseView.setVisibility(View.GONE);
			timer20MinLayout.setVisibility(View.VISIBLE);
			tipTextView.setText(getString(R.string.primary_eye_protect_tip_60_txt));
			// Twenty minutes counted in seconds (1200). The badge is hidden, so the handler
			// updates the minute/second digits instead.
			remainingSeconds = 20 * 60;
			// Fills the digits right away so they do not wait a second for the first tick.
			updateCountdownDisplay(20 * 60);
		}

		// Clearing pending ticks before posting keeps at most one tick chain running when a
		// countdown starts.
		countdownHandler.removeMessages(TICK_MESSAGE);
		countdownHandler.sendEmptyMessageDelayed(TICK_MESSAGE, TICK_INTERVAL_MS);

		// The badge is only a counter here, so tapping it does nothing; the countdown is the only
		// exit.
		counterOrCloseView.setOnClickListener(null);
		LayoutParams tipImageGroupParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipImageGroupParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.primary_eye_protect_tip_img_group);
		tipImageGroupParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipImageGroupParams.setMargins(0, 0, 0, getResources()
				.getDimensionPixelSize(
						R.dimen.primary_eye_protect_40_img_margin_bottom));
		tipImageView.setLayoutParams(tipImageGroupParams);

		tipImageView.playAnimation(-1);
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

			// The height is 0.58 of the screen height minus the top-margin dimension. Example:
			// 1920 and 100 give (int)(1113.6) − 100 = 1013 and a width of (int)(1013 × 0.97315437)
			// = 985.
			int height = (int) (ScreenMetrics.getScreenHeight() * PORTRAIT_HEIGHT_RATIO)
					- getResources()
							.getDimensionPixelSize(
									R.dimen.primary_eye_protect_40_img_margin_top);
			int width = (int) (height * FORTY_PORTRAIT_ASPECT_RATIO);
			LayoutParams tipImageParams;

			// The same clamp as the night portrait: when the width exceeds the screen width minus
			// twice the margin, the width takes that limit and the height follows via
			// IMG_HEIGHT_RATIO.
			if (width > ScreenMetrics.getScreenWidth() - knowledgeTopMargin * 2) {
				width = ScreenMetrics.getScreenWidth() - knowledgeTopMargin * 2;
				height = (int) (width * IMG_HEIGHT_RATIO);

				tipImageParams = new LayoutParams(width, height);
				tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tipImageParams
						.setMargins(
								0,
								getResources()
										.getDimensionPixelSize(
												R.dimen.primary_eye_protect_40_img_margin_top),
								0, 0);
				tipImageGroupView.setLayoutParams(tipImageParams);
			} else {
				tipImageParams = new LayoutParams(width, height);

				tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tipImageParams
						.setMargins(
								0,
								getResources()
										.getDimensionPixelSize(
												R.dimen.primary_eye_protect_40_img_margin_top),
								0, 0);
				tipImageGroupView.setLayoutParams(tipImageParams);
			}
			tipImageGroupView
					.setBackgroundResource(R.drawable.primary_eye_protect_40_icon);
		} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

			// Orientations other than portrait and landscape match neither branch, and the group
			// keeps its XML size and background.
			int height = (int) (ScreenMetrics.getScreenWidth() * LANDSCAPE_WIDTH_RATIO) - knowledgeTopMargin;
			int width = (int) (height * LANDSCAPE_ASPECT_RATIO);
			LayoutParams tipImageParams = new LayoutParams(width, height);
			tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tipImageParams.setMargins(0, knowledgeTopMargin, 0, 0);
			tipImageGroupView.setLayoutParams(tipImageParams);

			tipImageGroupView
					.setBackgroundResource(R.drawable.primary_eye_protect_40_landscape_icon);
		}
	}

	/**
	 * 三十分钟时的提示
	 */
	private void setupThirtyMinuteTip(final int orientation) {

		// Like the forty-minute variant, but with a fixed five-second countdown and its own
		// frames, aspect ratios and drawables.
		int knowledgeTopMargin = 0;
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			knowledgeTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_ey_protect_img_margin_portarait);
		} else {
			knowledgeTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_ey_protect_img_margin_landscape);
		}

		tipImageView
				.loadFrames(R.array.primary_eye_protect_30_anim_image,
						20);
		timeTipView.setText(getString(R.string.primary_eye_protect_tip_time_txt,
				"" + protectionTimer));
		tipTextView.setText(getString(R.string.primary_eye_protect_tip_30_txt));
		counterOrCloseView
				.setBackgroundResource(R.drawable.primary_eye_protect_timer_bg);
		counterOrCloseView.setText(5 + "s");
		// Starts at 5. The handler shows 4s, 3s, 2s and 1s on the following ticks, and the fifth
		// tick shows 0s and finishes, about five seconds in all.
		remainingSeconds = 5;

		// Tapping the badge does nothing while the countdown runs.
		counterOrCloseView.setOnClickListener(null);

		// Clears any pending tick, then schedules the first one a second from now.
		countdownHandler.removeMessages(TICK_MESSAGE);
		countdownHandler.sendEmptyMessageDelayed(TICK_MESSAGE, TICK_INTERVAL_MS);

		// The animated tip image is centered on the bottom edge of the image group, raised by the
		// night bottom-margin dimension.
		LayoutParams params = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.primary_eye_protect_tip_img_group);
		params.setMargins(0, 0, 0, getResources()
				.getDimensionPixelSize(
						R.dimen.primary_eye_protect_night_img_margin_bottom));
		tipImageView.setLayoutParams(params);
		tipImageView.playAnimation(-1);
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

			// Same derivation as the forty-minute portrait, using the thirty top-margin dimension
			// and the thirty aspect ratio.
			int height = (int) (ScreenMetrics.getScreenHeight() * PORTRAIT_HEIGHT_RATIO)
					- getResources()
							.getDimensionPixelSize(
									R.dimen.primary_eye_protect_30_img_margin_top);
			int width = (int) (height * THIRTY_PORTRAIT_ASPECT_RATIO);
			LayoutParams tipImageParams;

			// The clamped height uses the thirty-specific height ratio instead of
			// IMG_HEIGHT_RATIO.
			if (width > ScreenMetrics.getScreenWidth() - knowledgeTopMargin * 2) {
				width = ScreenMetrics.getScreenWidth() - knowledgeTopMargin * 2;
				height = (int) (width * THIRTY_PORTRAIT_HEIGHT_RATIO);

				tipImageParams = new LayoutParams(width, height);
				tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

				tipImageParams
						.setMargins(
								0,
								getResources()
										.getDimensionPixelSize(
												R.dimen.primary_eye_protect_30_img_margin_top),
								0, 0);
				tipImageGroupView.setLayoutParams(tipImageParams);
			} else {
				tipImageParams = new LayoutParams(width, height);

				tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tipImageParams
						.setMargins(
								0,
								getResources()
										.getDimensionPixelSize(
												R.dimen.primary_eye_protect_30_img_margin_top),
								0, 0);
				tipImageGroupView.setLayoutParams(tipImageParams);
			}
			tipImageGroupView
					.setBackgroundResource(R.drawable.primary_eye_protect_30_icon);
		} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

			// The landscape height is 0.75 of the screen width minus the margin, and the width
			// comes from the thirty landscape ratio.
			int height = (int) (ScreenMetrics.getScreenWidth() * LANDSCAPE_WIDTH_RATIO) - knowledgeTopMargin;
			int width = (int) (height * THIRTY_LANDSCAPE_ASPECT_RATIO);
			LayoutParams tipImageParams = new LayoutParams(width, height);
			tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			tipImageParams.setMargins(0, knowledgeTopMargin, 0, 0);
			tipImageGroupView.setLayoutParams(tipImageParams);

			tipImageGroupView
					.setBackgroundResource(R.drawable.primary_eye_protect_30_landscape_icon);
		}

	}

	/**
	 * 第一次20分钟的时候走的提示
	 */
	private void setupTwentyMinuteTip(int orientation) {
		// Sets up a closable reminder with no countdown: the badge shows the close icon and
		// tapping it finishes the screen.
		tipImageView
				.loadFrames(R.array.primary_eye_protect_20_anim_image,
						50);
		timeTipView.setText(getString(R.string.primary_eye_protect_tip_time_txt,
				"" + protectionTimer));
		tipTextView.setText(getString(R.string.primary_eye_protect_tip_20_txt));
		// Clears any text so only the close icon background shows.
		counterOrCloseView.setText("");
		counterOrCloseView
				.setBackgroundResource(R.drawable.primary_eye_protect_close_icon);
		counterOrCloseView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PrimaryEyeProtoctActivity.this.finish();
			}
		});

		// In portrait this value is also used as the left, top and right margin of the image
		// group.
		int knowledgeTopMargin = 0;
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			knowledgeTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_ey_protect_img_margin_portarait);
		} else {
			knowledgeTopMargin = getResources().getDimensionPixelSize(
					R.dimen.primary_ey_protect_img_margin_landscape);
		}

		// The animated image sits on the bottom edge of the group with no extra margin.
		LayoutParams params = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_BOTTOM,
				R.id.primary_eye_protect_tip_img_group);
		tipImageView.setLayoutParams(params);
		tipImageView.playAnimation(-1);
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

			// Unlike the thirty- and forty-minute variants, the knowledge margin is subtracted
			// here instead of a dimension, and the width is wider than the height.
			int height = (int) (ScreenMetrics.getScreenHeight() * PORTRAIT_HEIGHT_RATIO)
					- knowledgeTopMargin;
			int width = (int) (height * WIDE_ASPECT_RATIO);
			LayoutParams tipImageParams;
			// When clamped, the height is derived with PORTRAIT_SHORT_ASPECT_RATIO. Example: a
			// width limit of 1000 gives a height of (int)(1000 × 0.95057034) = 950.
			if (width > ScreenMetrics.getScreenWidth() - knowledgeTopMargin * 2) {
				width = ScreenMetrics.getScreenWidth() - knowledgeTopMargin * 2;
				height = (int) (width * PORTRAIT_SHORT_ASPECT_RATIO);

				tipImageParams = new LayoutParams(width, height);
				tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tipImageParams.setMargins(knowledgeTopMargin,
						knowledgeTopMargin, knowledgeTopMargin, 0);
				tipImageGroupView.setLayoutParams(tipImageParams);
			} else {
				tipImageParams = new LayoutParams(width, height);

				tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tipImageParams.setMargins(knowledgeTopMargin,
						knowledgeTopMargin, knowledgeTopMargin, 0);
				tipImageGroupView.setLayoutParams(tipImageParams);
			}
			tipImageGroupView
					.setBackgroundResource(R.drawable.primary_eye_protect_20_landscape_icon);
		} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// Example: a screen width of 1920 and a margin of 40 give a height of 1440 − 40 = 1400
			// and a width of (int)(1400 × 1.052) = 1472.
			int height = (int) (ScreenMetrics.getScreenWidth() * LANDSCAPE_WIDTH_RATIO) - knowledgeTopMargin;
			int width = (int) (height * WIDE_ASPECT_RATIO);
			LayoutParams tipImageParams = new LayoutParams(width, height);
			tipImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tipImageParams.setMargins(0, knowledgeTopMargin, 0, 0);
			tipImageGroupView.setLayoutParams(tipImageParams);

			tipImageGroupView
					.setBackgroundResource(R.drawable.primary_eye_protect_20_landscape_icon);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true without calling the superclass keeps its back handling from running, so
		// the screen closes only through a tap or the countdown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
			return true;

		}
		// 其他的保持默认行为
		return super.onKeyUp(keyCode, event);

	}

	@Override
	protected void onResume() {
		// Eye protection is disabled while this screen is in the foreground and enabled
		// again when it leaves.
		EyeProtectManager.setEnabled(false);
		// The superclass resume runs after protection is turned off.
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pausing turns protection back on, whether the screen is closing or only covered.
		EyeProtectManager.setEnabled(true);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the tip image's frame animation when the screen is destroyed.
		if (tipImageView != null) {
			tipImageView.stopAnimation();
		}

		super.onDestroy();
	}

	/**
	 * Drives the countdown: each tick decrements remainingSeconds, refreshes whichever display is
	 * visible, and reposts itself until the count reaches zero.
	 */
	private class CountdownHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TICK_MESSAGE) {
				// The decrement comes first, so the value shown is one below the value before the
				// tick.
				remainingSeconds--;
				// The badge is checked before the digits; the sixty-plus branch hides the badge,
				// so only that branch reaches the digits.
				if (remainingSeconds > 0) {
					if (counterOrCloseView.getVisibility() == View.VISIBLE) {
						counterOrCloseView.setText(remainingSeconds + "s");
					} else if (timer20MinLayout.getVisibility() == View.VISIBLE) {
						updateCountdownDisplay(remainingSeconds);
					}
					// The next tick is posted only while time remains, so the chain stops by
					// itself at zero.
					countdownHandler.sendEmptyMessageDelayed(TICK_MESSAGE,
							TICK_INTERVAL_MS);
				} else {
					// Shows zero on the visible display, then finishes on this same tick.
					if (counterOrCloseView.getVisibility() == View.VISIBLE) {
						counterOrCloseView.setText("0s");
					} else if (timer20MinLayout.getVisibility() == View.VISIBLE) {
						updateCountdownDisplay(0);
					}

					finish();
				}
			}
		}
	}

	/**
	 * Splits a second count into two minute digits and two second digits. For example, 1200 gives
	 * "2","0","0","0" and 75 gives "0","1","1","5".
	 */
	private void updateCountdownDisplay(int totalSeconds) {
		int min = totalSeconds / 60;
		int sec = totalSeconds % 60;
		int second = sec;
		int minute = min;
		// For values from 0 to 9 the tens digit is a literal "0", so each pair always shows two
		// characters.
		if (min > 9) {
			minuteTensText.setText((minute / 10) + "");
			minuteOnesText.setText((minute % 10) + "");
		} else {
			minuteTensText.setText("0");
			minuteOnesText.setText(minute + "");
		}
		// Seconds are always 0 to 59 here, so the tens digit is 0 to 5.
		if (sec > 9) {
			secondTensText.setText((second / 10) + "");
			secondOnesText.setText((second % 10) + "");
		} else {
			secondTensText.setText("0");
			secondOnesText.setText(second + "");
		}
		
	}

}
