/*
 * Lists each option of a ladder single-choice question with its score, plus a bottom tip, in the
 * answers layout shared with the other right-answer views. The answers list holds one score per
 * option, aligned by index with options.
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
 * 阶梯单选正确答案
 */
public class CustomLadderOptionsView extends RelativeLayout implements AnswerBinder {
	private TextView rightAnswersView;
	private TextView bottomTipsView;
	private TextView rightAnswerTipsView;
	public CustomLadderOptionsView(Context context) {
		this(context, null);
	}

	public CustomLadderOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_select_choice_answers_layout, this, true);
		rightAnswersView = (TextView) findViewById(R.id.rightAnswers);
		rightAnswerTipsView = (TextView) findViewById(R.id.rightAnswerTips);
		bottomTipsView =  (TextView) findViewById(R.id.bottomTips);
	}

	@Override
	public void showRightAnswers(List<String> options, List<String> answers) {
		StringBuilder answer = new StringBuilder();
		bottomTipsView.setVisibility(VISIBLE);
		// Null or empty scores hide both answer views, and the bottom tip says the question has no
		// correct option set.
		if (null == answers || answers.size() <= 0) {
			rightAnswersView.setVisibility(GONE);
			rightAnswerTipsView.setVisibility(GONE);
			bottomTipsView.setText("该题未设置正确选项");
			return;
		}
		if (answers != null && answers.size() > 0) {
			// Builds text such as "A(2分)、B(5分)" from options ["A","B"] and scores ["2","5"],
			// separated by 、 with none after the last entry.
			for (int i = 0; i < answers.size(); i++) {
				String title = options.get(i);
				String choice = answers.get(i);
				try {
					String value = title+"("+choice+"分"+")";
					answer.append(value);
					if (i < answers.size() - 1) {
						answer.append("、");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			rightAnswersView.setVisibility(VISIBLE);
			rightAnswerTipsView.setVisibility(VISIBLE);
			rightAnswersView.setText(answer.toString());
			// The tip says that choosing different options earns different scores.
			bottomTipsView.setText("该题选择不同选项时，得分不同");
		}
	}
}
