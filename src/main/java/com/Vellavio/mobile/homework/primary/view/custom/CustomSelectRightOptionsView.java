/*
 * Shows the correct options of a choice question as their texts, joined by 、, in the shared
 * answers layout.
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
 * 选择题正确答案
 */
public class CustomSelectRightOptionsView extends RelativeLayout implements AnswerBinder {
	private TextView rightAnswersView;
	public CustomSelectRightOptionsView(Context context) {
        this(context, null);
	}
    public CustomSelectRightOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_select_choice_answers_layout, this, true);
        rightAnswersView = (TextView) findViewById(R.id.rightAnswers);
    }

	@Override
	public void showRightAnswers(List<String> options, List<String> rightOptions) {
		StringBuilder answer = new StringBuilder();
		// Null or empty right options leave the text as it was.
		if (rightOptions != null && rightOptions.size() > 0) {
			for (int i = 0; i < rightOptions.size(); i++) {
				String choice = rightOptions.get(i);
				try {
					// Each right option is an index string into options; for example, options
					// ["x","y","z"] with ["0","2"] give "x、z". A non-numeric or out-of-range entry
					// throws, is caught, and adds nothing.
					String value = options.get(Integer.valueOf(choice));
					answer.append(value);
					if (i < rightOptions.size() - 1) {
						answer.append("、");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			rightAnswersView.setText(answer.toString());
		}
	}
}
