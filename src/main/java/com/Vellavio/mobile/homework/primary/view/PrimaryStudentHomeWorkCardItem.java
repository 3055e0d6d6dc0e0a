/*
 * Shows one homework card: a background image, type name, deadline, optional title, start text and
 * label, plus a Lottie animation sized from the screen width. The constructor inflates the layout
 * into this view and binds the children. Callers then fill in the texts, call setCardType to pick
 * colours, backgrounds, the Lottie asset and its loop range, and call adjustMargins to place the
 * card name. setLabel should come before adjustMargins, because the margin for ordinary cards
 * depends on whether the label is visible. playLottie and stopLottie act only once setCardType has
 * chosen a Lottie folder.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

/**
 * 首页作业卡片view
 */
public class PrimaryStudentHomeWorkCardItem extends RelativeLayout {

	/**
	 * Empty until setCardType picks an animated type; playLottie and stopLottie treat an empty
	 * folder as no animation for this card.
	 */
	private String lottieImageFolder = "";
	private String lottieJsonName = "";
	/**
	 * Frame range the animation keeps looping over after its first full pass; see setupLottie.
	 */
	private int startFrame;
	private int endFrame;
	
	Context context;
	ImageView backgroundImage;
	CustomTextView cardNameText;
	CustomTextView deadLineText;
	CustomTextView titleText;
	CustomTextView startText;
	CustomTextView labelText;
	LottieAnimationView lottieView;


	public PrimaryStudentHomeWorkCardItem(Context context) {
		super(context);
		this.context = context;
		// With this view as root and attachToRoot true, the inflated children become part of this
		// card, so bindViews can find them through the returned view.
		View view = LayoutInflater.from(context).inflate(R.layout.primary_student_study_homework_card_item, this, true);
		bindViews(view);
	}


	private void bindViews(View view) {
		backgroundImage = view.findViewById(R.id.primary_study_card_bg);
		labelText = view.findViewById(R.id.primary_study_card_label);
		cardNameText = view.findViewById(R.id.primary_study_card_type);
		deadLineText = view.findViewById(R.id.primary_study_card_deadline);
		titleText = view.findViewById(R.id.primary_study_card_title);
		startText = view.findViewById(R.id.primary_study_card_start);
		lottieView = view.findViewById(R.id.primary_study_card_lottie);
		// Sizes come from the screen width, not the parent: on a 1080 px wide screen the animation
		// gets 1080*0.63 = 680 px wide and 680/1.217 = 558 px high, truncated by the int casts.
		ViewGroup.LayoutParams lottieParams = lottieView.getLayoutParams();
		float screenWidth = DeviceInfo.getScreenWidth();
		lottieParams.width = (int) (screenWidth * 0.6300f);  //按屏幕宽度比例设置
		lottieParams.height = (int) (lottieParams.width / 1.2170f);   //按宽高比设置
		lottieView.setLayoutParams(lottieParams);
		// Same scheme for the label: 1080*0.2133 = 230 px wide and 230/1.0256 = 224 px high.
		ViewGroup.LayoutParams labelParams = labelText.getLayoutParams();
		labelParams.width = (int) (screenWidth * 0.2133f);  //按屏幕宽度比例设置
		labelParams.height = (int) (labelParams.width / 1.0256f);   //按宽高比设置
		labelText.setLayoutParams(labelParams);
	}


	public void setCardName(String name) {
		cardNameText.setText(name);
	}
	
	public void setDeadLine(String time) {
		deadLineText.setText(time);
	}
	
	// 设置描述信息
	public void setTitle(String title) {
		// Empty text hides the title with GONE so it takes no space; non-empty text makes it
		// visible again, undoing an earlier hide.
		if(Utils.isStringEmpty(title)) {
			titleText.setVisibility(View.GONE);
		}else {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}
	}
	
	// 设置开始文字
	public void setStartText(String text) {
		if(Utils.isStringEmpty(text)) {
			startText.setVisibility(View.GONE);
		}else {
			startText.setText(text);
			startText.setVisibility(View.VISIBLE);
		}
	}
	
	// 设置标签
	public void setLabel(String text) {
		if(Utils.isStringEmpty(text)) {
			labelText.setVisibility(View.GONE);
		}else {
			labelText.setText(text);
			labelText.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Picks the card name's top margin as a fraction in its percent layout info. The casts need
	 * the card name and start text to sit in a PercentRelativeLayout, otherwise a
	 * ClassCastException is thrown. Example: an ordinary card with a visible label gets 0.2788,
	 * and one without a label gets 0.2019.
	 */
	public void adjustMargins(String jumpType) {
		PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams)cardNameText.getLayoutParams();
		// A CONNECT_JZT card also lifts the start text with a bottom margin fraction of 0.2404,
		// and uses 0.3005 as the name's top margin.
		if(Utils.isStringEquals(jumpType, "CONNECT_JZT")) {
			PercentRelativeLayout.LayoutParams lp_title = (PercentRelativeLayout.LayoutParams)startText.getLayoutParams();
			lp_title.getPercentLayoutInfo().bottomMarginPercent = 0.2404f;
			startText.setLayoutParams(lp_title);
			lp.getPercentLayoutInfo().topMarginPercent = 0.3005f;
		}else if(Utils.isStringEquals(jumpType, "NO_HOMEWORK") || Utils.isStringEquals(jumpType, "ALL_DONE")) {
			lp.getPercentLayoutInfo().topMarginPercent = 0.3702f;
		}else {//其他类型
			if(labelText.getVisibility() == View.VISIBLE) {//带标签的
				lp.getPercentLayoutInfo().topMarginPercent = 0.2788f;
			}else {//无标签
				lp.getPercentLayoutInfo().topMarginPercent = 0.2019f;
			}
		}
		cardNameText.setLayoutParams(lp);
	}
	
	
	public void setCardType(String cardType) {
		// The first three checks match substrings, so any type containing CHINESE, MATH or ENGLISH
		// is handled before the exact matches below. Only those three branches and NO_HOMEWORK
		// assign the Lottie folder, file and frame range; the other branches leave these fields as
		// they were.
		if(Utils.isStringContains(cardType, "CHINESE")) {
			lottieImageFolder = "home_chinese_lottie";
			lottieJsonName = "home_chinese_lottie.json";
			startFrame = 39;
			endFrame = 72;
			startText.setTextColor(Color.parseColor("#EF6D46"));
			startText.setBackgroundResource(R.drawable.primary_study_card_chinese_start_bg);
			backgroundImage.setImageResource(R.drawable.primary_card_chinese_gradient_shadow_bg);
		}else if(Utils.isStringContains(cardType, "MATH")) {
			lottieImageFolder = "home_math_lottie";
			lottieJsonName = "home_math_lottie.json";
			startFrame = 44;
			endFrame = 138;
			startText.setTextColor(Color.parseColor("#81C236"));
			startText.setBackgroundResource(R.drawable.primary_study_card_math_start_bg);
			backgroundImage.setImageResource(R.drawable.primary_card_math_gradient_shadow_bg);
		}else if(Utils.isStringContains(cardType, "ENGLISH")) {
			lottieImageFolder = "home_english_lottie";
			lottieJsonName = "home_english_lottie.json";
			startFrame = 48;
			endFrame = 144;
			startText.setTextColor(Color.parseColor("#46B1FF"));
			startText.setBackgroundResource(R.drawable.primary_study_card_english_start_bg);
			backgroundImage.setImageResource(R.drawable.primary_card_english_gradient_shadow_bg);
		}else if(Utils.isStringEquals(cardType, "NO_HOMEWORK")) {
			lottieImageFolder = "home_no_homework_lottie";
			lottieJsonName = "home_no_homework_lottie.json";
			startFrame = 37;
			endFrame = 107;
			backgroundImage.setImageResource(R.drawable.primary_card_english_gradient_shadow_bg);
		}else if(Utils.isStringEquals(cardType, "ALL_DONE")) {
			backgroundImage.setImageResource(R.drawable.primary_card_all_done_gradient_shadow_bg);
		}else if(Utils.isStringEquals(cardType, "CONNECT_JZT")){
			startText.setTextColor(Color.parseColor("#00B394"));
			startText.setBackgroundResource(R.drawable.primary_study_card_letter_start_bg);
			backgroundImage.setImageResource(R.drawable.primary_card_letter_gradient_shadow_bg);
		}else if(Utils.isStringEquals(cardType, "MORAL_EDUCATION")){
			startText.setTextColor(Color.parseColor("#FFAC16"));
			startText.setBackgroundResource(R.drawable.primary_study_card_default_start_bg);
			backgroundImage.setImageResource(R.drawable.primary_card_moral_gradient_shadow_bg);
		}else if(Utils.isStringEquals(cardType, "NEW_ACTIVITY")){
			startText.setTextColor(Color.parseColor("#8B53FF"));
			startText.setBackgroundResource(R.drawable.primary_study_card_activity_start_bg);
			backgroundImage.setImageResource(R.drawable.primary_card_activity_shadow_bg);
		}else {
			// Each listed subject gets the default start-text style with a shared small-subject
			// background, and any other string gets the default background.
			if (Utils.isStringEquals(cardType, "NATURE") || Utils.isStringEquals(cardType, "MORALITY_AND_LEGALITY")
							|| Utils.isStringEquals(cardType, "MUSIC") || Utils.isStringEquals(cardType, "ART")
							|| Utils.isStringEquals(cardType, "PHYSICAL_EDUCATION") || Utils.isStringEquals(cardType, "INFORMATION")
							|| Utils.isStringEquals(cardType, "LABOR_SKILLS") || Utils.isStringEquals(cardType, "EXPLORATION")) {
				//这几个小学科的阴影色单独取的
				startText.setTextColor(Color.parseColor("#FFAC16"));
				startText.setBackgroundResource(R.drawable.primary_study_card_default_start_bg);
				backgroundImage.setImageResource(R.drawable.primary_card_small_subject_shadow_bg);
			} else {
				//其他类型，取默认的阴影色
				startText.setTextColor(Color.parseColor("#FFAC16"));
				startText.setBackgroundResource(R.drawable.primary_study_card_default_start_bg);
				backgroundImage.setImageResource(R.drawable.primary_card_default_gradient_shadow_bg);
			}
		}
	}
	
	
	/**
	 * Plays the whole animation once. On the first repeat it narrows playback to
	 * startFrame..endFrame and removes all listeners, this one included, so the narrowing happens
	 * once and later repeats loop inside that range. Example: a MATH card runs its full file once
	 * and then loops frames 44 to 138.
	 */
	private void setupLottie() {
		lottieView.setImageAssetsFolder(lottieImageFolder);
		lottieView.setAnimation(lottieJsonName);
		lottieView.setRepeatCount(ValueAnimator.INFINITE);
		lottieView.addAnimatorListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// 重复播放时只循环指定的帧区间
				lottieView.setMinAndMaxFrame(startFrame, endFrame);
				lottieView.removeAllAnimatorListeners();
			}

			@Override
			public void onAnimationEnd(Animator animation) {	
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
	}

	public void playLottie() {
		// Skips a card that is already animating, so repeated calls neither restart it nor add
		// more listeners, and also skips a card with no Lottie folder.
		if(!lottieView.isAnimating() && !Utils.isStringEmpty(lottieImageFolder)) {
			setupLottie();
			lottieView.playAnimation();
		}
	}
	
	public void stopLottie() {
		if (Utils.isStringEmpty(lottieImageFolder)) {
			return;
		}
		// Removing the listeners drops a pending first-repeat callback, so the next playLottie
		// starts from a fresh setup; the transparent image then takes the place of the last shown
		// frame.
		lottieView.removeAllAnimatorListeners();
		lottieView.cancelAnimation();
		lottieView.setImageResource(R.drawable.primary_transparent_bg);
	}
}
