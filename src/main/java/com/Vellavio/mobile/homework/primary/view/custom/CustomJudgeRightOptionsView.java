/*
 * Shows the correct answer of a judge question as one left-hand icon on the answers text view of
 * the shared answers layout. The caller picks the icon set with setShowType before calling
 * showRightAnswers, as CustomQuestionView does.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 判断题正确答案
 */
public class CustomJudgeRightOptionsView extends RelativeLayout implements AnswerBinder {
	private TextView rightAnswersView;
	/**
	 * Chooses between the two icon sets. It is read only inside showRightAnswers, so it has to be
	 * set before that call.
	 */
	private boolean showType;

	public void setShowType(boolean
								isJudge) {
		this.showType = isJudge;
	}

	public CustomJudgeRightOptionsView(Context context) {
		this(context, null);
	}

	public CustomJudgeRightOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_select_choice_answers_layout, this, true);
		rightAnswersView = (TextView) findViewById(R.id.rightAnswers);
	}

	@Override
	public void showRightAnswers(List<String> options, List<String> rightOptions) {
		// Only the first right option is read: "0" selects the true icon and any other value
		// selects the false icon. An empty list leaves the view as it was.
		if (rightOptions.size() > 0) {
			if (showType) {
				rightAnswersView.setCompoundDrawablesWithIntrinsicBounds(Utils.isStringEquals(rightOptions.get(0), "0") ? R.drawable.student_black_true_t : R.drawable.student_black_false_f, 0, 0, 0);
			} else {
				rightAnswersView.setCompoundDrawablesWithIntrinsicBounds(Utils.isStringEquals(rightOptions.get(0), "0") ? R.drawable.student_black_true : R.drawable.student_black_false, 0, 0, 0);
			}
		}
	}
}
