package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 自定义填空view
 * 
 * 
 */
public class CustomFillChoiceView extends LinearLayout implements ChoiceBinder {

	private List<String> questions;
	private Context context;
	private List<String> answers;

	public CustomFillChoiceView(Context context) {
		this(context, null);
	}

	public CustomFillChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void setOptions(List<String> questions, List<String> answers,
			boolean bEditable) {
		if (questions == null) {
			return;
		}
		// Rebinding replaces all earlier fields.
		this.removeAllViews();
		this.questions = questions;
		this.answers = answers;
		for (int i = 0; i < this.questions.size(); i++) {
			// Missing answers show as empty fields. For example, 3 questions and 1 answer leave
			// the second and third fields blank.
			if ((answers != null && answers.size() > 0)
					&& (i < answers.size())) {
				createEditText(answers.get(i), i, bEditable);
			} else {
				createEditText("", i, bEditable);
			}
		}
	}

	private void createEditText(String answer, final int index,
			boolean bEditable) {
		final EditText editText = (EditText) LayoutInflater.from(context).inflate(
				R.layout.custom_card_fill_choice_layout, this, false);
		// Text is set before the watcher is added, so the initial answer is not written back into
		// the list.
		editText.setText(answer);
		if (!bEditable) {
			editText.setHint("");
		}
		editText.setEnabled(bEditable);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// answers is edited in place, so it must be non-null and mutable once a field
				// changes. Non-empty text replaces the entry at index, or is appended when index
				// is past the end.
				if (index >= 0 && index < answers.size()) {
					answers.remove(index);
				}
				final String text = editText.getText().toString();
				if (!text.isEmpty()) {
					if (index >= 0 && index < answers.size()) {
						answers.add(index, text);
					} else {
						answers.add(text);
					}
				}
			}
		});
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = Utils.dip2px(6);
		lp.topMargin = Utils.dip2px(6);
		this.addView(editText, lp);
	}
}
