/*
 * Shows one homework card: a background, a type icon, a stroked title, a deadline line and a go
 * button. The child views are looked up in onFinishInflate, so the view must be inflated from a
 * layout that has those ids before any other method is called. bindHomeWork picks the look from
 * the card's support flag, make-up flag, type string and finish count. setCardState shows one of
 * three fixed states instead. Both methods end in updateIconLayout, which resizes the icon on
 * narrow displays.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.StudyHomeWorkData;
import com.sybelio.logger.YiqiLogger;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

public class StudyHomeworkItemView extends RelativeLayout {

	/**
	 * bindHomeWork matches these values against getHw_card_type() with equals. A type that matches
	 * none of them falls into the last else branch, which uses the English look with a pink
	 * stroke.
	 */
	public static final String TYPE_ENGLISH = "ENGLISH";
	public static final String TYPE_MATH = "MATH";
	public static final String TYPE_CHINESE = "CHINESE";
	public static final String TYPE_QUIZ_ENGLISH = "QUIZ_ENGLISH";
	public static final String TYPE_QUIZ_MATH = "QUIZ_MATH";
	
	public static final String TYPE_WORKBOOK_ENGLISH = "WORKBOOK_ENGLISH";
	
	/**
	 * The three subjective types share one background, icon, deadline color and stroke color; only
	 * the type string differs.
	 */
	public static final String TYPE_SUBJECTIVE_ENGLISH = "SUBJECTIVE_ENGLISH";
	public static final String TYPE_SUBJECTIVE_MATH = "SUBJECTIVE_MATH";
	public static final String TYPE_SUBJECTIVE_CHINESE = "SUBJECTIVE_CHINESE";
	/**
	 * This type hides the deadline with GONE rather than INVISIBLE, and it can also hide the
	 * button.
	 */
	public static final String TYPE_ALL_FINISHED= "ALL_FINISHED";
	
	/**
	 * These are the values for setCardState. Each one replaces the background, icon and title with
	 * fixed content and ignores any bound card.
	 */
	public enum CardState {
		NoClass, NoHomeWork, CheckJZT;
	}

	/**
	 * These fields stay null until onFinishInflate runs, so calling setGoClickListener,
	 * bindHomeWork or setCardState earlier would throw a NullPointerException.
	 */
	private RelativeLayout cardAll;
	private LinearLayout cardBg;
	private ImageView typeIcon;
	private StrokeTextView typeTitle;
	private TextView typeTime;
	private TextView goButton;

	/**
	 * Kept for the dip-to-pixel conversion of the button padding in bindHomeWork.
	 */
	private Context context;

	public StudyHomeworkItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public StudyHomeworkItemView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Neither bind method replaces this listener, so it stays attached across rebinding and state
	 * changes.
	 */
	public void setGoClickListener(OnClickListener listener) {
		goButton.setOnClickListener(listener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// findViewById returns null if an id is missing from the inflated layout, and the casts
		// fail if the views have other types.
		cardAll = (RelativeLayout) findViewById(R.id.study_hw_card_all);
		cardBg = (LinearLayout) findViewById(R.id.study_hw_card_bg);
		typeIcon = (ImageView) findViewById(R.id.study_hw_type_icon);
		typeTitle = (StrokeTextView) findViewById(R.id.study_hw_type_title);
		typeTime = (TextView) findViewById(R.id.study_hw_type_time);
		goButton = (TextView) findViewById(R.id.study_hw_go);

	}

	private void resetState() {
	}

	/**
	 * 绑定作业卡片数据
	 */
	public void bindHomeWork(StudyHomeWorkData.StudyHomeWork card) {
		// A null card leaves the view unchanged, and the icon layout is not updated either.
		if (card != null) {
			String type = card.getHw_card_type();
			boolean makeup = card.isHw_make_up_flag();
			// The title is set before any branch, so every path shows the card's description.
			typeTitle.setText(card.getHw_card_desc());
			// Restored on each bind because ALL_FINISHED and setCardState(NoHomeWork) hide this
			// button, and a later bind on the same view must show it again.
			goButton.setVisibility(View.VISIBLE);
			// Any count above zero counts as started. For example, 0 shows do_homework and 3 shows
			// continue_homework, or the test equivalents for quiz types.
			boolean finished = card.getHw_finish_count() > 0 ? true : false;
			// When the card is not supported, the type is never checked and the else branch near
			// the end applies.
			if (card.isHw_card_support_flag()) {
				// A make-up card ignores both its type and the finish count. INVISIBLE hides the
				// deadline but keeps its space in the layout.
				if (makeup) { // 补做
					cardBg.setBackgroundResource(R.drawable.study_main_card_bg_make_up);
					typeIcon.setImageResource(R.drawable.study_card_type_makeup_avatar);
					typeTime.setVisibility(View.INVISIBLE);
					goButton.setText(R.string.make_up_homework);
					goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
					typeTitle.setStrokeColor(0xffc2670b);
				} else {
					// The numeric timestamp is turned into a string by concatenation before
					// formatting. This text is set for every type that is not make-up, including
					// ALL_FINISHED, where it is then hidden.
					String time = StringUtils.formatTimestamp("" + card.getTimestamp(), StringUtils.TIME_FORMAT);
					typeTime.setText("结束时间：" + time);
					// type must be non-null here, because equals is called on it.
					if (type.equals(TYPE_ENGLISH)) { // 英语作业
						// Each branch sets visibility explicitly because an earlier make-up bind
						// or setCardState call may have hidden the deadline.
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_english);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_english);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_homework);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_homework);
						}
						typeTime.setTextColor(getResources().getColor(R.color.english_deadline_text_color));
						// The stroke colors are ARGB with full alpha. The orange here pairs with
						// the English deadline color, and the teal in the math branches pairs with
						// the math color.
						typeTitle.setStrokeColor(0xffcd6800);
					} else if (type.equals(TYPE_MATH)) { // 数学作业
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_math);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_math);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_homework);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_homework);
						}
						typeTime.setTextColor(getResources().getColor(R.color.math_deadline_text_color));
						typeTitle.setStrokeColor(0xff00939c);
					} else if (type.equals(TYPE_QUIZ_ENGLISH)) { // 英语小考
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_english);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_quiz_avatar_english);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_do_test);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_test);
						}
						typeTime.setTextColor(getResources().getColor(R.color.english_deadline_text_color));
						typeTitle.setStrokeColor(0xffcd6800);
					} else if (type.equals(TYPE_QUIZ_MATH)) { // 数学小考
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_math);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_quiz_avatar_math);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_do_test);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_test);
						}
						typeTime.setTextColor(getResources().getColor(R.color.math_deadline_text_color));
						typeTitle.setStrokeColor(0xff00939c);
					}else if(type.equals(TYPE_WORKBOOK_ENGLISH)){//同步习题册
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_homework_english);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_listen);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_homework);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_homework);
						}
						typeTime.setTextColor(getResources().getColor(R.color.listen_book_deadline_text_color));
						typeTitle.setStrokeColor(0xff2d497d);
					}else if (type.equals(TYPE_SUBJECTIVE_ENGLISH)){
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_homework_subjective_bg);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_subjective);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_homework);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_homework);
						}
						typeTime.setTextColor(getResources().getColor(R.color.subjective_deadline_text_color));
						typeTitle.setStrokeColor(0xffda3268);
					}else if (type.equals(TYPE_SUBJECTIVE_MATH)){
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_homework_subjective_bg);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_subjective);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_homework);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_homework);
						}
						typeTime.setTextColor(getResources().getColor(R.color.subjective_deadline_text_color));
						typeTitle.setStrokeColor(0xffda3268);
					}else if (type.equals(TYPE_SUBJECTIVE_CHINESE)){
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_homework_subjective_bg);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_subjective);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_homework);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_homework);
						}
						typeTime.setTextColor(getResources().getColor(R.color.subjective_deadline_text_color));
						typeTitle.setStrokeColor(0xffda3268);
					}else if(type.equals(TYPE_ALL_FINISHED)){
						typeTime.setVisibility(View.GONE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_no);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_no);		
						//全部写完是否展现
						if(card.isShow_button()){
							goButton.setText(R.string.homework_report);
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							
						}else{
							goButton.setVisibility(View.GONE);
						}
						typeTime.setTextColor(getResources().getColor(R.color.subjective_deadline_text_color));
						typeTitle.setStrokeColor(0xff79a700);
					}else { // 其他
						typeTime.setVisibility(View.VISIBLE);
						BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_english);
						BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_english);
						if (finished) {
							goButton.setBackgroundResource(R.drawable.button_continue_study_go_btn_bg_selector);
							goButton.setText(R.string.continue_homework);
						} else {
							goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
							goButton.setText(R.string.do_homework);
						}
						typeTime.setTextColor(getResources().getColor(R.color.english_deadline_text_color));
						typeTitle.setStrokeColor(0xffda3268);
					}
				}
			}else{
				// An unsupported card always shows do_homework whatever its finish count, and
				// hides the deadline but keeps its space.
				BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_no);
				BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_no);
				goButton.setText(R.string.do_homework);
				goButton.setBackgroundResource(R.drawable.button_study_go_btn_bg_selector);
				typeTime.setVisibility(View.INVISIBLE);
				typeTitle.setStrokeColor(0xff79a700);
			}
			
			// Setting a new background drawable can replace a view's padding with the drawable's
			// own padding. The padding is therefore set again after every branch: 25dp on the left
			// and right, 10dp on the top and bottom.
			goButton.setPadding(ScreenUtils.dipToPx(context, (float)25), ScreenUtils.dipToPx(context, (float)10)
					, ScreenUtils.dipToPx(context, (float)25), ScreenUtils.dipToPx(context, (float)10));
			updateIconLayout();
		}
	}
	
	// 小屏幕上按屏幕宽度缩放图标
	private void updateIconLayout(){

		DisplayMetrics displayMetrics = new DisplayMetrics();
		// getContext() must be an Activity, or this cast throws a ClassCastException.
		Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
		// This is the default display's width in pixels, not the width of this view.
		int  WIDTH = display.getWidth();
		// Worked example: at 540 px wide and a density of 1.5, 30dp is 45 px, so (540 - 90) / 2 =
		// 225 and the icon becomes 225 by 225. Displays wider than 600 px keep the icon's existing
		// layout params.
		if(WIDTH<=600){
			YiqiLogger.e("TTT","getMeasuredWidth"+WIDTH);
			WIDTH = (WIDTH-ScreenUtils.dipToPx(getContext(), (float)30)*2)/2;
			YiqiLogger.e("TTT","WIDTH"+WIDTH);
			RelativeLayout.LayoutParams avatarLayout = new RelativeLayout.LayoutParams(WIDTH, WIDTH);
			typeIcon.setLayoutParams(avatarLayout);
			// The rule is added to the same params object the icon now holds, so it takes effect
			// on the next layout pass.
			avatarLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
	}

	/**
	 * NoClass and NoHomeWork leave the title stroke color as it was. A value matching no case
	 * changes nothing here, but updateIconLayout still runs.
	 */
	public void setCardState(CardState cardState) {
		switch (cardState) {
		case NoClass:
			BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_add_class);
			BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_addclass_avatar);
			// Unlike bindHomeWork, these texts are literals rather than string resources.
			typeTitle.setText("快来加入班级吧");
			typeTime.setVisibility(View.INVISIBLE);
			goButton.setVisibility(View.VISIBLE);
			goButton.setText("加入班级");
			break;
		case NoHomeWork:
			BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_no);
			BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_avatar_no);
			typeTitle.setText("老师未布置作业");
			typeTime.setVisibility(View.INVISIBLE);
			// INVISIBLE keeps the button's space, while ALL_FINISHED uses GONE.
			goButton.setVisibility(View.INVISIBLE);
			break;
		case CheckJZT:
			BitmapUtils.setDrawable(cardBg, getResources(), R.drawable.study_main_card_bg_check_jzt);
			BitmapUtils.setDrawable(typeIcon, getResources(), R.drawable.study_card_type_checkjzt_avatar);
			typeTitle.setText(R.string.get_agree);
			typeTime.setVisibility(View.INVISIBLE);
			goButton.setVisibility(View.VISIBLE);
			// Only this state sets a stroke color, a blue one.
			typeTitle.setStrokeColor(0xff4d52c1);
			goButton.setText("查看");
			break;
		default:
			break;
		}
		// Runs for every state so the icon is sized the same way as after bindHomeWork.
		updateIconLayout();
	}

}
