/*
 * A RelativeLayout row for one homework record in the study center, with fields for a title text,
 * an icon and an action view; callers attach their click handling through setActionClickListener,
 * which passes the listener straight to the action view.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.bean.StudyHomeWorkData;

/**
 * 学习中心作业记录item
 */
public class StudyHomeworkRecordItemView extends RelativeLayout {
	private TextView titleView = null; // 作业标题
	private ImageView iconView; // 作业icon
	private TextView actionView;

	public StudyHomeworkRecordItemView(Context context) {
		super(context);
	}

	public StudyHomeworkRecordItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActionClickListener(View.OnClickListener listener) {
		actionView.setOnClickListener(listener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 绑定作业内容
	 * 
	 * @param mData
	 *            作业内容
	 */
	public void bindRecord(StudyHomeWorkData.StudyHomeWork mData) {
	}

}
