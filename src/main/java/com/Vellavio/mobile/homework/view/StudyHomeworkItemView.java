/*
 * Fills one study-center homework card from a StudyHomeWorkData.StudyHomeWork, or from an
 * add-class or no-homework state. The child views are looked up once in onFinishInflate, so the
 * view must be inflated from a layout holding those ids before setGoClickListener, bindWork or
 * setAddClassState is called. bindWork picks the background, icon, button text, deadline colour
 * and title stroke colour from the support flag, the make-up flag and the card type string.
 * setAddClassState overwrites the same views, and both end in adjustIconSize, which resizes the
 * icon on narrow screens.
 */
package com.Vellavio.mobile.homework.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.primary.bean.StudyHomeWorkData;
import com.Vellavio.mobile.homework.primary.view.StrokeTextView;
import com.sybelio.utils.BitmapUtils;
import com.Vellavio.mobile.homework.util.DateFormatUtil;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;

/**
 * 学习中心作业item
 */
public class StudyHomeworkItemView extends RelativeLayout {
	private StrokeTextView typeTitle; // 作业标题
	private ImageView typeIcon; // 作业icon
	private TextView timeText; // 作业的到期时间
	private TextView goButton; // 做作业
	private RelativeLayout cardLayout; // 卡片布局
	private LinearLayout cardBackground; // 卡片的背景

	/**
	 * Matched with equals against the card type in bindWork; TYPE_CHINESE has no branch of its
	 * own, so a CHINESE card takes the final else and is drawn with the English background and
	 * icon.
	 */
	public static final String TYPE_ENGLISH = "ENGLISH"; // 普通英语作业
	public static final String TYPE_MATH = "MATH"; // 普通数学作业
	public static final String TYPE_CHINESE = "CHINESE"; // 普通语文作业
	public static final String TYPE_QUIZ_ENGLISH = "QUIZ_ENGLISH"; // 英语测验卷
	public static final String TYPE_QUIZ_MATH = "QUIZ_MATH"; // 数学测验卷
	public static final String TYPE_WORKBOOK_ENGLISH = "WORKBOOK_ENGLISH"; // 英语听说类作业
	public static final String TYPE_SUBJECTIVE_ENGLISH = "SUBJECTIVE_ENGLISH"; // 英语主观题
	public static final String TYPE_SUBJECTIVE_MATH = "SUBJECTIVE_MATH"; // 数学主观题
	public static final String TYPE_SUBJECTIVE_CHINESE = "SUBJECTIVE_CHINESE"; // 语文主观题
	public static final String TYPE_ALL_FINISHED = "ALL_FINISHED"; // 全部完成

	public StudyHomeworkItemView(Context context) {
		super(context);
	}

	public StudyHomeworkItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * goButton is null until onFinishInflate runs, so call this only on an inflated view; the
	 * listener stays in place across later bindWork calls.
	 */
	public void setGoClickListener(View.OnClickListener listener) {
		goButton.setOnClickListener(listener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cardLayout = (RelativeLayout) findViewById(R.id.study_hw_card_all);
		cardBackground = (LinearLayout) findViewById(R.id.study_hw_card_bg);
		typeIcon = (ImageView) findViewById(R.id.study_hw_type_icon);
		typeTitle = (StrokeTextView) findViewById(R.id.study_hw_type_title);
		timeText = (TextView) findViewById(R.id.study_hw_type_time);
		goButton = (TextView) findViewById(R.id.study_hw_go);
	}

	private void resetState() {

	}

	/**
	 * 绑定作业内容
	 * 
	 * @param mData
	 *            作业内容
	 */
	public void bindWork(StudyHomeWorkData.StudyHomeWork mData) {
		// A null item returns before touching any view, so the card keeps whatever the previous
		// bind or setAddClassState drew.
		if (mData == null) {
			return;
		}
		String type = mData.getHw_card_type();
		boolean is_makeup = mData.isHw_make_up_flag();
		typeTitle.setText(mData.getHw_card_desc());
		goButton.setVisibility(View.VISIBLE);

		// When the support flag is false, every type gets the same no-homework art with the
		// do-homework label; only a supported card goes on to check the make-up flag and then the
		// type.
		if (mData.isHw_card_support_flag()) { // 如果不支持 无论是英语还是数学都显示一样的节操图
			// Make-up cards ignore the type and hide the time with INVISIBLE, which keeps its
			// space in the layout, unlike the GONE used for ALL_FINISHED.
			if (is_makeup) { // 如果是补课
				cardBackground.setBackgroundResource(R.drawable.study_main_card_bg_make_up);
				typeIcon.setImageResource(R.drawable.study_card_type_makeup_avatar);
				timeText.setVisibility(View.INVISIBLE);
				goButton.setText(R.string.make_up_homework);
				typeTitle.setStrokeColor(0xFFC2670B);
			} else {
				// The timestamp is turned into a string by concatenation before formatting, and
				// the deadline text is set here for every non-make-up type, including
				// ALL_FINISHED, where it is then hidden. From here on, type must be non-null
				// because equals is called on it.
				String strDate = DateFormatUtil.formatDate("" + mData.getTimestamp(), DateFormatUtil.DATE_FORMAT);
				timeText.setText("结束时间：" + strDate);
				// English and quiz English share a background and deadline colour and differ only
				// in icon and button text; the math pair works the same way, and the three
				// subjective types are drawn identically.
				if (type.equals(TYPE_ENGLISH)) {
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_english);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_english);
					goButton.setText(R.string.do_homework);
					timeText.setTextColor(getResources().getColor(R.color.english_deadline_text_color));
					typeTitle.setStrokeColor(0xFFCD6800);
				} else if (type.equals(TYPE_MATH)) {
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_math);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_math);
					goButton.setText(R.string.do_homework);
					timeText.setTextColor(getResources().getColor(R.color.math_deadline_text_color));
					typeTitle.setStrokeColor(0xFF00939C);

				} else if (type.equals(TYPE_QUIZ_ENGLISH)) {
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_english);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_quiz_avatar_english);
					goButton.setText(R.string.do_test);
					timeText.setTextColor(getResources().getColor(R.color.english_deadline_text_color));
					typeTitle.setStrokeColor(0xFFCD6800);
				} else if (type.equals(TYPE_QUIZ_MATH)) {
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_math);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_quiz_avatar_math);
					goButton.setText(R.string.do_test);
					timeText.setTextColor(getResources().getColor(R.color.math_deadline_text_color));
					typeTitle.setStrokeColor(0xFF00939C);
				} else if (type.equals(TYPE_WORKBOOK_ENGLISH)) {
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_homework_english);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_listen);
					goButton.setText(R.string.do_homework);
					timeText.setTextColor(getResources().getColor(R.color.listen_book_deadline_text_color));
					typeTitle.setStrokeColor(0xFF2D497D);
				} else if (type.equals(TYPE_SUBJECTIVE_ENGLISH)) {
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_homework_subjective_bg);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_subjective);
					goButton.setText(R.string.do_homework);
					timeText.setTextColor(getResources().getColor(R.color.subjective_deadline_text_color));
					typeTitle.setStrokeColor(0xFFDA3268);
				} else if (type.equals(TYPE_SUBJECTIVE_MATH)) {
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_homework_subjective_bg);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_subjective);
					goButton.setText(R.string.do_homework);
					timeText.setTextColor(getResources().getColor(R.color.subjective_deadline_text_color));
					typeTitle.setStrokeColor(0xFFDA3268);
				} else if (type.equals(TYPE_SUBJECTIVE_CHINESE)) {
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_homework_subjective_bg);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_subjective);
					goButton.setText(R.string.do_homework);
					timeText.setTextColor(getResources().getColor(R.color.subjective_deadline_text_color));

					typeTitle.setStrokeColor(0xFFDA3268);
				} else if (type.equals(TYPE_ALL_FINISHED)) {
					timeText.setVisibility(View.GONE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_no);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_no);
					// goButton is made visible at the start of bindWork. Only this branch hides it
					// again; every other branch sets its text only.
					if (mData.isShow_button()) {
						goButton.setText(R.string.homework_report);
					} else {
						goButton.setVisibility(View.GONE);
					}
					timeText.setTextColor(getResources().getColor(R.color.subjective_deadline_text_color));
					typeTitle.setStrokeColor(0xFF79A700);
				} else { // 其他类型的作业
					timeText.setVisibility(View.VISIBLE);
					BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_english);
					BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_english);
					goButton.setText(R.string.do_homework);
					timeText.setTextColor(getResources().getColor(R.color.english_deadline_text_color));
					typeTitle.setStrokeColor(0xFFDA3268);
				}

			}
		} else {

			// timeText gets no new text here, so it keeps the previous card's deadline while
			// hidden by INVISIBLE.
			BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_no);
			BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_no);
			goButton.setText(R.string.do_homework);
			timeText.setVisibility(View.INVISIBLE);
			typeTitle.setStrokeColor(0xFF79A700);

		}
		adjustIconSize();
	}

	/**
	 * 屏幕宽度不超过600时，按屏幕宽度调整图标的大小
	 */
	private void adjustIconSize() {
		DisplayMetrics dm = new DisplayMetrics();
		// getContext() is cast to Activity, so this view must be created with an Activity context
		// or the cast throws ClassCastException. The width read here is the display's width in
		// pixels, not the view's.
		int width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();// 获取宽度
		if (width <= 600) {
			Logger.e("TTT", "getMeasuredWidth" + width);
			int PADDING = DisplayUtil.dip2px(getContext(), 30.0F);
			// The icon becomes a square half the width left after one padding on each side. For
			// example, if PADDING is 45 px, a 480 px screen gives (480 - 90) / 2 = 195 px. Wider
			// screens skip this and keep the layout's size, or the size set by an earlier call.
			int success_icon_width = (width - PADDING * 2) / 2;
			Logger.e("TTT", "WIDTH" + success_icon_width);
			RelativeLayout.LayoutParams vg = new RelativeLayout.LayoutParams(success_icon_width, success_icon_width);
			typeIcon.setLayoutParams(vg);
			vg.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}

	}

	/**
	 * true shows the join-class prompt with a visible button. false shows the no-homework card
	 * with the button INVISIBLE, so it still takes space; a later bindWork makes it visible again.
	 * Either way the time row is hidden and the title is replaced with a fixed string.
	 */
	public void setAddClassState(boolean state) {
		if (state) {// 需要加入班级
			BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_add_class);
			BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_addclass_avatar);
			typeTitle.setText("快来加入班级吧");
			timeText.setVisibility(View.INVISIBLE);
			goButton.setVisibility(View.VISIBLE);
			goButton.setText("加入班级");
		} else {
			BitmapUtils.setDrawable(cardBackground, getResources(), R.drawable.study_main_card_bg_no);
			BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_no);
			typeTitle.setText("无作业");
			timeText.setVisibility(View.INVISIBLE);
			goButton.setVisibility(View.INVISIBLE);
		}
		adjustIconSize();
	}

}
