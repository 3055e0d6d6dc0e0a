/*
 * Survey multiple-choice view: setOptions adds one full-width checkbox per option, stacked
 * vertically, and keeps the passed selection list equal to the set of checked boxes. Each box
 * shows its option text and is tagged with its index, and the list stores that index as a string
 * such as "0". The list kept is the caller's own object, so the caller reads the answer straight
 * from it after the user taps.
 */
package com.Vellavio.mobile.homework.primary.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.MultiViewGroupView;
import com.sybelio.utils.Utils;

import java.util.List;

/**
 * 自定义调查卷的问卷多选view UI
 * 
 * 
 */
public class CustomInvestigateSurveyMultipleChoiceView extends MultiViewGroupView implements
        ChoiceBinder {
    private List<String> options;
    private char currentLabel = 'A';
    private List<String> selectedOptions;
    private Context context3;

    public CustomInvestigateSurveyMultipleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context3 = context;
    }

    public CustomInvestigateSurveyMultipleChoiceView(Context context) {
        this(context, null);
    }

    @Override
    public void setOptions(List<String> options, List<String> selectedOptions, boolean bEditable) {
        if (options == null)
            return;
        this.options = options;
        this.selectedOptions = selectedOptions;
        for (int i = 0; i < this.options.size(); i++) {
            // The index and the text travel together, so option i's box reports "i" whatever its
            // text says.
            createCheckBox(selectedOptions, i, bEditable, this.options.get(i));
        }
    }

    private void createCheckBox(List<String> selectedChoices, int index, boolean isViewable, String optionName) {
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context3).inflate(
                R.layout.custom_investigate_survey_multiple_choice_layout, this, false);
        checkBox.setText(optionName);
        checkBox.setTag(index);
        // Full width puts each option on its own line, and the 18 dp bottom margin spaces the
        // rows.
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = Utils.dip2px(16);
        lp.bottomMargin = Utils.dip2px(18);
        // Added with vertical orientation so the options stack from top to bottom.
        addChildViewWithOrientation(checkBox, lp, LinearLayout.VERTICAL);
        // Restored selections are checked before the listener exists, so they are not appended to
        // the list again.
        if (selectedChoices != null && selectedChoices.contains(String.valueOf(index))) {
            checkBox.setChecked(true);
        }
        checkBox.setEnabled(isViewable);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CustomInvestigateSurveyMultipleChoiceView.this.requestFocus();
                // Unchecking removes the first equal string, so a list that holds the index once
                // is left without it.
                if (isChecked)
                    CustomInvestigateSurveyMultipleChoiceView.this.selectedOptions.add(String
                            .valueOf(buttonView.getTag()));
                else
                    CustomInvestigateSurveyMultipleChoiceView.this.selectedOptions
                            .remove(String.valueOf(buttonView.getTag()));
            }
        });
        currentLabel++;
    }
}
