/*
 * Checks that the formula view still measures when its only child, a twenty-digit text, is wider
 * than the row.
 */
package com.sybelio.rapidcalculation.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A formula whose first part is wider than the row still measures.
 */
@RunWith(RobolectricTestRunner.class)
public class RapidFormulaViewNewTest {

    @Test
    public void aFirstPartWiderThanTheRowMeasures() {
        RapidFormulaViewNew formula = new RapidFormulaViewNew(RuntimeEnvironment.getApplication());
        TextView first = new TextView(RuntimeEnvironment.getApplication());
        first.setText("12345678901234567890");
        formula.addView(first);

        // An exact width of 10 pixels is far narrower than the text. The height is left
        // unspecified, so only the width constrains the view.
        formula.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The view keeps the exact width it was given rather than growing to fit its child.
        assertEquals(10, formula.getMeasuredWidth());
    }
}
