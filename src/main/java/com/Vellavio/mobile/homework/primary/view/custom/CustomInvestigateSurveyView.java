/*
 * Survey answer view that inflates its layout directly into this RelativeLayout and implements
 * AnswerBinder.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.primary.R;

import java.util.List;

/**
 * 自定义调查卷的view UI
 * 
 * 
 */
public class CustomInvestigateSurveyView extends RelativeLayout implements
		AnswerBinder {

	public CustomInvestigateSurveyView(Context context) {
		this(context, null);
	}

	public CustomInvestigateSurveyView(Context context, AttributeSet attrs) {
		super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this view and need no
        // further addView.
        LayoutInflater.from(context).inflate(R.layout.custom_investigate_survey_answers_layout, this, true);
	}

	@Override
	public void showRightAnswers(List<String> options, List<String> answers) {

	}
}
