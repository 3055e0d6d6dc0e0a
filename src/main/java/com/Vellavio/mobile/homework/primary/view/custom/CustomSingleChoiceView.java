/*
 * Builds one radio button per option and writes the pupil's pick back into the caller's list.
 * setOptions creates the buttons in order and checks each one whose index string is already in
 * userChoices. It then sets a checked-change listener that clears the list and adds the tag of the
 * newly checked button. The list is stored, not copied, so the caller sees each change; it has to
 * be non-null and changeable for the listener's clear and add to work.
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
 * 自定义客观题单选view UI: one radio button per option, labelled A, B, C...; the chosen option's
 * index ("0", "1", ...) is the only entry of the answer list.
 */
public class CustomSingleChoiceView extends MultiRadioGroupView implements ChoiceBinder {
	private List<String> selectedOptions;
	/**
	 * Moves on by one letter for each button created, so options 0, 1 and 2 are labelled A, B and
	 * C.
	 */
	private char currentLabel = 'A';
	private Context context3;

	public CustomSingleChoiceView(Context context) {
		this(context, null);
	}

	public CustomSingleChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context3 = context;
	}

	@Override
	public void setOptions(List<String> options, List<String> userChoices, boolean editable) {
		if (options == null) {
			return;
		}
		this.selectedOptions = userChoices;
		for (int i = 0; i < options.size(); i++) {
			createOptionButton(i, userChoices, editable);
		}
		this.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radio = (RadioButton) group.findViewById(checkedId);
				// Only a button that is checked replaces the answer, so after a pick the list
				// holds exactly one index.
				if (radio != null && radio.isChecked()) {
					CustomSingleChoiceView.this.selectedOptions.clear();
					CustomSingleChoiceView.this.selectedOptions.add(String.valueOf(radio.getTag()));
				}
			}
		});
	}

	private void createOptionButton(int index, List<String> selectedOptions, boolean editable) {
		RadioButton button = (RadioButton) LayoutInflater.from(context3)
				.inflate(R.layout.custom_card_single_choice_layout, this, false);
		button.setText(String.valueOf(currentLabel));
		// The tag is the index as a string, the same form the answer list holds, so restoring and
		// saving an answer compare the same values.
		button.setTag(String.valueOf(index));
		button.setEnabled(editable);
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(Utils.dip2px(64), Utils.dip2px(36));
		lp.rightMargin = Utils.dip2px(16);
		lp.bottomMargin = Utils.dip2px(8);
		addButton(button, lp);
		// On the first call the listener is set only after the button loop, so checking earlier
		// answers here does not pass through it.
		if (selectedOptions != null && selectedOptions.contains(String.valueOf(index))) {
			button.setChecked(true);
		}
		currentLabel++;
	}
}
