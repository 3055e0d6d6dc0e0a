/*
 * Multiple-choice answer view: setOptions adds one checkbox per choice, labelled with consecutive
 * letters, and keeps the caller's selection list in step with the checked boxes. Selections are
 * stored as the choice index in string form, so choice 2 appears as "2". The stored list is the
 * same object the caller passed in, so the caller sees each add and remove.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.MultiViewGroupView;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 自定义客观题多选view UI
 * 
 * 
 */
public class CustomCheckChoiceView extends MultiViewGroupView implements
		ChoiceBinder {

	private List<String> choices;
	/**
	 * Holds the next letter to print; it advances once per box and is never reset, so a second
	 * setOptions call continues where the first stopped (after five boxes the next label is F).
	 */
	private char currentLabel = 'A';
	private List<String> selectedChoices;
	private Context context2;

	public CustomCheckChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context2 = context;
	}

	public CustomCheckChoiceView(Context context) {
		this(context, null);
	}

	@Override
	public void setOptions(List<String> choices, List<String> selectedChoices,
			boolean bEditable) {
		if (choices == null)
			return;
		this.choices = choices;
		this.selectedChoices = selectedChoices;
		for (int i = 0; i < this.choices.size(); i++) {
			createCheckBox(selectedChoices, i, bEditable);
		}
	}

	private void createCheckBox(List<String> selectedChoices, int index,
			boolean isViewable) {
		CheckBox checkBox = (CheckBox) LayoutInflater.from(context2).inflate(
				R.layout.custom_card_check_choice_layout, this, false);
		checkBox.setText(String.valueOf(currentLabel));
		checkBox.setTag(index);
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(Utils.dip2px(64), Utils.dip2px(36));
		lp.rightMargin = Utils.dip2px(16);
		lp.bottomMargin = Utils.dip2px(8);
        addChildView(checkBox,lp);
		// The saved answer is checked before the listener is attached, so restoring it does not
		// add the index to the list a second time.
		if (selectedChoices != null
				&& selectedChoices.contains(String.valueOf(index))) {
			checkBox.setChecked(true);
		}
		// A disabled box keeps its checked state but ignores taps.
		checkBox.setEnabled(isViewable);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				CustomCheckChoiceView.this.requestFocus();
				if (isChecked)
					CustomCheckChoiceView.this.selectedChoices
							.add(String.valueOf(buttonView.getTag()));
				else
					CustomCheckChoiceView.this.selectedChoices.remove(String
							.valueOf(buttonView.getTag()));
			}
		});
		currentLabel++;
	}

}
