/*
 * Inflates a layout with one text view and writes the right answers into it in list order. The
 * answers are joined with 、, with no separator after the last one.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;

import java.util.List;

/**
 * 填空题正确答案: the right text of each blank, in order, e.g. ["3", "5"] gives "3、5".
 */
public class CustomFillRightOptionsView extends RelativeLayout implements AnswerBinder {
	private TextView rightAnswersView;

	public CustomFillRightOptionsView(Context context) {
		this(context, null);
	}

	public CustomFillRightOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_select_choice_answers_layout, this, true);
		rightAnswersView = (TextView) findViewById(R.id.rightAnswers);
	}

	@Override
	public void showRightAnswers(List<String> options, List<String> rightOptions) {
		// A null or empty list returns early and leaves the text as it was, so an answer shown
		// earlier stays on screen.
		if (rightOptions == null || rightOptions.isEmpty()) {
			return;
		}
		StringBuilder answer = new StringBuilder();
		for (int i = 0; i < rightOptions.size(); i++) {
			answer.append(rightOptions.get(i));
			// The separator goes only between entries: three answers give "a、b、c", and one answer
			// shows alone.
			if (i < rightOptions.size() - 1) {
				answer.append("、");
			}
		}
		rightAnswersView.setText(answer.toString());
	}
}
