/*
 * Survey single-choice view built on a radio group. setOptions adds one vertical, full-width radio
 * button per option, pre-checks any stored answer and then attaches a listener. Each user choice
 * replaces the contents of the caller's selection list with the chosen button's index as a string,
 * so after any choice the list holds exactly one entry.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.MultiRadioGroupView;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 自定义调查卷的问卷单选view UI
 * 
 * 
 */
public class CustomInvestigateSurveySingleChoiceView extends MultiRadioGroupView implements
        ChoiceBinder {
    private List<String> selectedOptions;
    private Context context4;

    public CustomInvestigateSurveySingleChoiceView(Context context) {
        this(context, null);
    }

    public CustomInvestigateSurveySingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context4 = context;
    }

    @Override
    public void setOptions(List<String> options, List<String> selectedOptions, boolean bEditable) {
        if (options == null) {
            return;
        }
        // The list is kept by reference, and the listener below writes into this same list.
        this.selectedOptions = selectedOptions;
        for (int i = 0; i < options.size(); i++) {
            createRadioButton(selectedOptions, i, bEditable, options.get(i));
        }
        // Attached after the buttons are pre-checked, so restoring an answer does not trigger a
        // write to the list.
        this.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radio = (RadioButton) group.findViewById(checkedId);
                // Only the newly checked button is recorded, and clear-then-add keeps a single
                // entry: picking option 3 after option 1 leaves just "3".
                if (radio.isChecked()) {
                    CustomInvestigateSurveySingleChoiceView.this.selectedOptions.clear();
                    CustomInvestigateSurveySingleChoiceView.this.selectedOptions.add(String.valueOf(radio.getTag()));
                }
            }
        });
    }

    private void createRadioButton(List<String> selectedOptions, int index,
            boolean isViewable, String optionName) {
        RadioButton checkBox = (RadioButton) LayoutInflater.from(context4).inflate(
                R.layout.custom_investigate_survery_single_choice_layout, this, false);
        checkBox.setText(optionName);
        checkBox.setTag(index);
        // Disabled before it is added, so a read-only answer still shows its checked state but
        // cannot change.
        checkBox.setEnabled(isViewable);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = Utils.dip2px(16);
        lp.bottomMargin = Utils.dip2px(18);
        addButtonWithOrientation(checkBox, lp, LinearLayout.VERTICAL);
        if (selectedOptions != null && selectedOptions.contains(String.valueOf(index))) {
            checkBox.setChecked(true);
        }
    }

}
