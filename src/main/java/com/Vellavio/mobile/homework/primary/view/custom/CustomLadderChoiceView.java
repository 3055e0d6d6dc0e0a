/*
 * Builds the answer panel of a ladder single-choice question as one fixed-size radio button per
 * option, tagged with its index, with the stored choice pre-checked. The user's pick is written
 * back into the list passed to setOptions. That list is cleared and refilled, so after each change
 * it holds exactly one entry: the chosen index as a string.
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
 * 阶梯单选题
 */
public class CustomLadderChoiceView  extends MultiRadioGroupView implements ChoiceBinder {
	/**
	 * The caller's answer list, kept by reference and rewritten on each check change.
	 */
	private List<String> userChoices;
	private Context mContext;
	public CustomLadderChoiceView(Context context) {
		this(context, null);
	}
	public CustomLadderChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void setOptions(List<String> options, List<String> userChoices,
						   final boolean editable) {
		if (options == null) {
			return;
		}

		this.userChoices = userChoices;

		for (int i = 0; i < options.size(); i++) {
			addOptionButton(userChoices, i,  editable, options.get(i));
		}

		// Attached only after the buttons are built, so pre-checking restored answers in
		// addOptionButton happens before any listener exists. From then on userChoices must be
		// non-null.
		this.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
				if (radioButton.isChecked()) {
					CustomLadderChoiceView.this.userChoices.clear();
					CustomLadderChoiceView.this.userChoices.add(String.valueOf(radioButton.getTag()));
				}
			}
		});

	}
	private void addOptionButton(List<String> userChoices, int position, boolean editable, String text){
		RadioButton optionButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.custom_card_single_choice_layout, this, false);
		optionButton.setText(text);
		// The index tag becomes the stored answer; for example, the third button is saved as "2".
		optionButton.setTag(position);
		optionButton.setEnabled(editable);
		// Each button is 64×36 dp with a 16 dp right margin and an 8 dp bottom margin, converted
		// by Utils.dip2px.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(Utils.dip2px(64f), Utils.dip2px(36f));
		params.rightMargin = Utils.dip2px(16f);
		params.bottomMargin = Utils.dip2px(8f);
		addButton(optionButton, params);
		if (userChoices != null && userChoices.contains(String.valueOf(position))) {
			optionButton.setChecked(true);
		}
	}
}
