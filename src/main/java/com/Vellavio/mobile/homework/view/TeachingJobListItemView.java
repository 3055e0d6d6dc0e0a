/*
 * Draws one workbook catalog entry as a card with a finished or unfinished look, plus unit, lesson
 * and part labels built from the workbook and content catalog lists of a LastListenCatalog. The
 * child views are found in onFinishInflate, and bindCatalog needs them as well as the context kept
 * by the constructors.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.bean.LastListenCatalog;
import com.sybelio.log.Logger;

/**
 * 作业目录条目
 * 
 */
public class TeachingJobListItemView extends LinearLayout {

	private CustomTextView unitNameText; // 课本单元
	private CustomTextView lessonNameText; // 课本的具体课程
	private CustomTextView partNameText; // 课本的具体部分
	private RelativeLayout homeworkLayout; // 作业布局
	private LinearLayout backgroundLayout; // 作业布局背景
	private ImageView completeStateIcon; // 完成状态的Icon
	private CustomTextView completeStateText; // 完成状态描述
	private Logger logger = new Logger("TeachingJobListItemView");
	private Context context;

	public TeachingJobListItemView(Context context) {
		super(context);
		this.context = context;
	}

	public TeachingJobListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		homeworkLayout = (RelativeLayout) findViewById(R.id.homeWork_layout_view);
		backgroundLayout = (LinearLayout) findViewById(R.id.teaching_job_layout_bg);
		completeStateIcon = (ImageView) findViewById(R.id.complete_state_img);
		completeStateText = (CustomTextView) findViewById(R.id.complete_state_text);
		unitNameText = (CustomTextView) findViewById(R.id.unit_name);
		lessonNameText = (CustomTextView) findViewById(R.id.lesson_name);
		partNameText = (CustomTextView) findViewById(R.id.part_name);

	}

	/**
	 * bindCatalog also calls this, so a background set here is replaced on the next bind.
	 */
	public void setBackgroundRes(int res) {
		backgroundLayout.setBackgroundResource(res);
	}

	public void bindCatalog(LastListenCatalog mCatalog) {
		// A null catalog leaves every view as the last bind left it.
		if (mCatalog == null) {
			return;
		}
		if (mCatalog.isWorkbook_homework_finished()) {
			setBackgroundRes(R.drawable.listen_homework_card_yellow);
			completeStateText.setText(context.getString(R.string.has_complete));
			completeStateText.setTextColor(context.getResources().getColor(R.color.listen_homework_orange));
			completeStateIcon.setImageResource(R.drawable.listen_homework_star_yellow);
		} else {
			setBackgroundRes(R.drawable.listen_homework_card_grey);
			completeStateText.setText(context.getString(R.string.not_complete));
			completeStateText.setTextColor(context.getResources().getColor(R.color.listen_homework_gray));
			completeStateIcon.setImageResource(R.drawable.listen_homework_star_grey);
		}
		String unit = "";
		String lesson = "";
		String part = "";
		// Workbook entries fill the levels in order: index 0 is the unit, index 1 is the lesson,
		// and every later entry is added to part with a leading dash. With a null or empty
		// workbook list, the unit label is GONE.
		if (mCatalog.getWorkbook_catalog() != null && mCatalog.getWorkbook_catalog().size() > 0) {
			unitNameText.setVisibility(View.VISIBLE);
			unit = mCatalog.getWorkbook_catalog().get(0);
			unitNameText.setText(unit);
			if (mCatalog.getWorkbook_catalog().size() > 1) {
				lesson = mCatalog.getWorkbook_catalog().get(1);
				if (mCatalog.getWorkbook_catalog().size() > 2) {
					part = "";
					for (int i = 2; i < mCatalog.getWorkbook_catalog().size(); i++) {
						part = part + "-" + mCatalog.getWorkbook_catalog().get(i);
					}
				}
			}
		} else {
			unitNameText.setVisibility(View.GONE);
		}

		// Content entries fill whatever the workbook left. If no lesson was found, the first
		// content entry becomes the lesson and the rest go to part; otherwise all of them go to
		// part. For example, workbook [U1, L2, A] with content [X] gives lesson L2 and part -A-X,
		// and workbook [U1] with content [C1, C2] gives lesson C1 and part -C2.
		if (mCatalog.getContent_catalog() != null && mCatalog.getContent_catalog().size() > 0) {
			if (TextUtils.isEmpty(lesson)) {
				lesson = mCatalog.getContent_catalog().get(0);
				if (mCatalog.getContent_catalog().size() > 1) {
					for (int i = 1; i < mCatalog.getContent_catalog().size(); i++) {
						part = part + "-" + mCatalog.getContent_catalog().get(i);
					}
				}
			} else {
				for (String str : mCatalog.getContent_catalog()) {
					part = part + "-" + str;
				}
			}
		}
		if (!TextUtils.isEmpty(lesson)) {
			lessonNameText.setVisibility(View.VISIBLE);
			lessonNameText.setText(lesson);
		} else {
			lessonNameText.setVisibility(View.GONE);
		}
		// Each piece of part starts with a dash, so substring(1) drops only the first one and -A-X
		// shows as A-X. A part of length 0 or 1, such as a single empty entry that leaves just a
		// dash, hides the label.
		if (part.length() > 1) {
			partNameText.setVisibility(View.VISIBLE);
			partNameText.setText(part.substring(1));
		} else {
			partNameText.setVisibility(View.GONE);
		}
	}

}
