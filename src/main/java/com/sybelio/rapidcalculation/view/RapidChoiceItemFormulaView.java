package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The formula of a choice: laid out like a question formula, its taps taken by the choice.
 */
public class RapidChoiceItemFormulaView extends RapidFormulaViewNew {

    public RapidChoiceItemFormulaView(Context context) {
        super(context);
    }

    public RapidChoiceItemFormulaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
