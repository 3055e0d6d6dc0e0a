/*
 * Provides a homework card that bindData fills from MiddleHomeworkPagerItemData in one of two
 * forms. An exam-paper result is used when hw_card_variety equals "klx"; otherwise the card is an
 * assignment with a deadline and a do-or-continue button. Only the one-argument constructor
 * inflates the layout and finds the children. bindData first resets every conditional child to a
 * default visibility, so a reused card keeps nothing from the previous item. Each branch then
 * shows what it needs and finally resizes the button and image on narrow displays.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkPagerItemData;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.StringUtils;

public class MiddleHomeworkItemView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * This table is indexed by subject_id - 1, so subject 1 maps to the first entry and 12 to the
	 * last; ids outside 1..12 throw, and bindData catches that.
	 */
	private final int[] offlineSubjectIcons = new int[] {
			R.drawable.middle_offline_chinese_icon,
			R.drawable.middle_offline_math_icon,
			R.drawable.middle_offline_english_icon,
			R.drawable.middle_offline_phtsics_icon,
			R.drawable.middle_offline_chemistry_icon,
			R.drawable.middle_offline_biology_icon,
			R.drawable.middle_offline_politics_icon,
			R.drawable.middle_offline_geography_icon,
			R.drawable.middle_offline_history_icon,
			R.drawable.middle_offline_information_icon,
			R.drawable.middle_offline_science_icon,
			R.drawable.middle_offline_social_icon };

	/**
	 * There are nine entries and only the first three are distinct. For example, subject_id 2
	 * gives index 1, the new math icon, while 10 throws and bindData falls back to the default
	 * icon.
	 */
	private final int[] homeworkDefaultIcons = new int[] {
			R.drawable.middle_homework_chinese,
			R.drawable.middle_homework_math_new,
			R.drawable.middle_homework_english_new,
			R.drawable.middle_homework_default,
			R.drawable.middle_homework_default,
			R.drawable.middle_homework_default,
			R.drawable.middle_homework_default,
			R.drawable.middle_homework_default,
			R.drawable.middle_homework_default,
	};

	private ImageView typeImage;
	private TextView tipText;
	private TextView typeText;
	private TextView deadlineText;
	private TextView checkButton;
	private TextView testPaperName;
	private RelativeLayout titleLayout;
	private RelativeLayout testLayout;
	private TextView testScore;
	private TextView testRank;
	private TextView testLack;
	private OnCheckClickListener listener;
	private View rootView;
	private Context context;
	private AutoDownloadImgView subjectImage;
	private ImageView subjectImageLine;

	public MiddleHomeworkItemView(Context context, AttributeSet attrs) {
		// This constructor neither inflates the layout nor finds children, so bindData would throw
		// on an instance built with it.
		super(context, attrs);
	}

	public MiddleHomeworkItemView(Context context) {
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.middle_homework_item_layout, this, true);
		typeImage = (ImageView) rootView
				.findViewById(R.id.middle_homework_type_image);
		checkButton = (TextView) rootView.findViewById(R.id.middle_check_btn);
		checkButton.setOnClickListener(this);
		tipText = (TextView) rootView.findViewById(R.id.middle_homework_tip_text);
		typeText = (TextView) rootView.findViewById(R.id.middle_homework_type_text);
		deadlineText = (TextView) rootView.findViewById(R.id.middle_deadline_text);
		testPaperName = (TextView) rootView.findViewById(R.id.middle_homework_test_paper_name);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.middle_homework_title_layout);
		testLayout = (RelativeLayout) rootView.findViewById(R.id.middle_homework_test_layout);
		testScore = (TextView) rootView.findViewById(R.id.middle_homework_test_score);
		testRank = (TextView) rootView.findViewById(R.id.middle_homework_test_rank);
		testLack = (TextView) rootView.findViewById(R.id.middle_homework_test_lack);
		subjectImage = (AutoDownloadImgView) rootView.findViewById(R.id.middle_klx_subject_img);
		subjectImageLine = (ImageView) rootView.findViewById(R.id.middle_klx_subject_img_line);
	}

	public void setItemVisibility(int visibility) {
		rootView.setVisibility(visibility);
	}

	public void setTypeText(String text) {
		typeText.setText(text);
	}

	public void setTipBackground(int res) {
		tipText.setBackgroundResource(res);
	}

	public void setTipText(String text) {
		tipText.setText(text);
	}

	public void setDeadlineText(String text) {
		deadlineText.setText(text);
	}

	public void bindData(MiddleHomeworkPagerItemData homeworkItemData) {
		// These resets undo whatever the previous bind showed before either branch applies its own
		// visibility.
		testPaperName.setVisibility(View.GONE);
		titleLayout.setVisibility(View.VISIBLE);
		testLayout.setVisibility(View.GONE);
		deadlineText.setVisibility(View.VISIBLE);
		testLack.setVisibility(View.GONE);
		subjectImage.setVisibility(View.GONE);
		subjectImageLine.setVisibility(View.GONE);

		if (StringUtils.isEquals(homeworkItemData.getHw_card_variety(),
				"klx")) {
			testPaperName.setVisibility(View.VISIBLE);
			testPaperName.setText(homeworkItemData.getName());
			checkButton.setText(R.string.middle_homework_btn_analysis);
			checkButton.setBackgroundResource(R.drawable.middle_check_btn_selector);
			titleLayout.setVisibility(View.GONE);
			deadlineText.setVisibility(View.GONE);
			// A status of 255 shows the lack marker in place of the score and rank layout.
			if (homeworkItemData.getStatus() == 255) {
				typeImage.setBackgroundResource(R.drawable.middle_homework_test_lack);
				testLack.setVisibility(View.VISIBLE);
			} else {
				typeImage.setBackgroundResource(R.drawable.middle_homework_test_paper);
				testLayout.setVisibility(View.VISIBLE);
				// Score and rank are built by string concatenation around the numbers from the
				// data object.
				testScore.setText(homeworkItemData.getScore() + "分");
				testRank.setText("第" + homeworkItemData.getRank() + "名");
			}

			// 学科icon
			try {
				String subject_lable_url = homeworkItemData
						.getSubject_lable_url();

				// With no label URL, the local icon is picked by subject id; for example,
				// subject_id 3 reads index 2, the third icon.
				if (StringUtils.isEmpty(subject_lable_url)) {// 取本地icon
					int iconId = offlineSubjectIcons[homeworkItemData
							.getSubject_id() - 1];
					if (iconId != 0) {
						subjectImageLine.setVisibility(View.VISIBLE);
						subjectImage.setVisibility(View.VISIBLE);
						subjectImage.setImageResource(iconId);
					}
				} else {
					subjectImageLine.setVisibility(View.VISIBLE);
					subjectImage.setVisibility(View.VISIBLE);
					subjectImage.setUrl(subject_lable_url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adjustLayoutForSmallScreen();
		} else {
			// Type 4 and type 5 get fixed icons, and type 3 uses the similar-homework icon or a
			// per-subject icon. Any other type keeps this default.
			int icon = R.drawable.middle_homework_default;
			if (homeworkItemData.getType() == 4) {
				icon = R.drawable.middle_homework_recorrect_problems;
			} else if (homeworkItemData.getType() == 5) {
				icon = R.drawable.middle_homework_vacation_homework;
			} else if (homeworkItemData.getType() == 3) {
				// 判断是否是推荐相似作业
				if (homeworkItemData.getIs_contain_similar() == 1) {
					icon = R.drawable.middle_homework_analogous;
				} else {
					try {
						icon = homeworkDefaultIcons[homeworkItemData
								.getSubject_id() - 1];
					} catch (Exception e) {
						e.printStackTrace();
						icon = R.drawable.middle_homework_default;
					}
				}
			}
			// A close_time of 0 gives empty text; any other value gets the deadline prefix string
			// followed by the time formatted by DateUtil. The deadline view stays visible either
			// way.
			deadlineText.setText(homeworkItemData.getClose_time() == 0L ? "" : getResources().getString(R.string.middle_deadline_text).concat(com.sybelio.utils.DateUtil.longTimetoString(homeworkItemData.getClose_time(), com.sybelio.utils.DateUtil.DATE_FORMAT)));
			typeText.setText(homeworkItemData.getShort_name());
			typeImage.setBackgroundResource(icon);
			// A do_status of 3 selects the continue label with the yellow button and hides the
			// tip. Any other value selects the do-homework label and shows the tip.
			if (homeworkItemData.getDo_status() == 3) {
				checkButton.setText(R.string.middle_continue_do_homework);
				checkButton.setBackgroundResource(R.drawable.middle_yellow_btn_selector);
				tipText.setVisibility(GONE);
			} else {
				checkButton.setText(R.string.middle_do_homework);
				checkButton.setBackgroundResource(R.drawable.middle_check_btn_selector);
				tipText.setVisibility(VISIBLE);
			}
			// A non-empty startComment replaces the label chosen above, but the background chosen
			// above stays.
			if (!StringUtils.isEmpty(homeworkItemData.getStartComment())) {
				checkButton.setText(homeworkItemData.getStartComment());
			}

			adjustLayoutForSmallScreen();
		}
	}

	private void adjustLayoutForSmallScreen(){
		// The context must be an Activity or this cast throws ClassCastException; the width is
		// read in pixels from the default display.
		int width = ((Activity)(getContext())).getWindowManager().getDefaultDisplay().getWidth();
		if (width <= 600) {
			// The copy constructor keeps the button's width and height and starts with fresh
			// margins: 20 dp at the bottom and 35 dp on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					checkButton.getLayoutParams());
			params.bottomMargin = StringUtils.dip2px(getContext(), 20);
			params.leftMargin = StringUtils.dip2px(getContext(), 35);
			params.rightMargin = StringUtils.dip2px(getContext(), 35);

			checkButton.setLayoutParams(params);

			// The image's existing params are changed in place to 112 by 90 dp, then set again so
			// the change is laid out.
			ViewGroup.LayoutParams paramsImg = typeImage.getLayoutParams();
			paramsImg.width = StringUtils.dip2px(getContext(), 112);
			paramsImg.height = StringUtils.dip2px(getContext(), 90);
			typeImage.setLayoutParams(paramsImg);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Only the check button registers this handler, and a tap without a listener does nothing.
		if (R.id.middle_check_btn == id) {
			if (listener != null) {
				listener.onCheckClick();
			}
		}
	}

	public interface OnCheckClickListener {
		void onCheckClick();
	}

	public void setListener(OnCheckClickListener listener) {
		this.listener = listener;
	}
}
