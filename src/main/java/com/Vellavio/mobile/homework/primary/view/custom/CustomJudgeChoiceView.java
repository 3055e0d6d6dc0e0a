/*
 * True/false answer view on a radio group: setOptions adds one 64 by 36 dp button per option, with
 * no text. The first button is styled as the right mark and every other button as the wrong mark.
 * Choosing a button replaces the caller's selection list with that button's index as a string, so
 * the list holds a single answer such as "0" or "1".
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.MultiRadioGroupView;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 自定义客观题判断题view UI
 * 
 * 
 */
public class CustomJudgeChoiceView extends MultiRadioGroupView implements
		ChoiceBinder {
	private List<String> options;
	/**
	 * Chooses between the two sets of right/wrong background selectors.
	 */
	private boolean showType;
	private List<String> selectedOptions;
	private Context context5;


	public CustomJudgeChoiceView(Context context) {
		this(context, null);
	}

	public CustomJudgeChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context5 = context;
	}

	/**
	 * Must be set before setOptions, because it only affects buttons created afterwards.
	 */
	public void setShowType(boolean showType) {
		this.showType = showType;
	}

	@Override
	public void setOptions(List<String> options, List<String> selectedOptions,
			boolean bEditable) {
		if (options == null) {
			return;
		}
		this.options = options;
		this.selectedOptions = selectedOptions;
		for (int i = 0; i < this.options.size(); i++) {
			createOptionButton(i, selectedOptions, bEditable);
		}
		// Set after pre-checking, so a restored answer is not written to the list again.
		this.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radio = (RadioButton) group.findViewById(checkedId);
				if (radio.isChecked()) {
					CustomJudgeChoiceView.this.selectedOptions.clear();
					CustomJudgeChoiceView.this.selectedOptions.add(String.valueOf(radio.getTag()));
				}
			}
		});
	}

	private void createOptionButton(int index,
			List<String> selectedOptions, boolean isViewable) {
		RadioButton checkBox = (RadioButton) LayoutInflater.from(context5)
				.inflate(R.layout.custom_card_single_choice_layout, this, false);
		checkBox.setText("");
		// The tag is already a string here, so String.valueOf in the listener leaves it unchanged.
		checkBox.setTag(String.valueOf(index));
		checkBox.setEnabled(isViewable);
		// Index 0 always gets a right-style background and any other index a wrong-style one;
		// showType picks the _t/_f selectors.
		if (showType) {
			if (index == 0) {
				checkBox.setBackgroundResource(R.drawable.custom_fill_blank_question_right_t_selector);
			} else {
				checkBox.setBackgroundResource(R.drawable.custom_fill_blank_question_wrong_f_selector);
			}
		} else {
			if (index == 0) {
				checkBox.setBackgroundResource(R.drawable.custom_fill_blank_question_right_selector);
			} else {
				checkBox.setBackgroundResource(R.drawable.custom_fill_blank_question_wrong_selector);
			}
		}
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(Utils.dip2px(64), Utils.dip2px(36));
		lp.rightMargin = Utils.dip2px(16);
		addButton(checkBox,lp);

		// Matching uses the same string form as the tag, so a stored "1" checks the second button.
		if (selectedOptions != null && selectedOptions.contains(String.valueOf(index))) {
			checkBox.setChecked(true);
		}
	}
}
