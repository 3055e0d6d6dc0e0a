/*
 * Checks that the arithmetic error view, taken from the record screen's layout, leaves its info
 * text empty when switched from loading to an error with no message.
 */
package com.sybelio.arithmetic.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.sybelio.arithmetic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error view of the arithmetic screens. */
@RunWith(RobolectricTestRunner.class)
public class ArithErrorInfoViewTest {

    @Test
    public void anErrorWithoutAMessageDropsTheLoadingText() {
        ArithErrorInfoView error = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.arith_my_record_activity, null).findViewById(R.id.arith_record_error_info_layout);
        error.setState(ArithErrorInfoView.ViewState.LOADING);
        // LOADING comes first, so ERROR must replace whatever LOADING set; the assert expects an
        // empty string.
        error.setState(ArithErrorInfoView.ViewState.ERROR);

        assertEquals("", ((TextView) error.findViewById(R.id.arith_error_info_info)).getText().toString());
    }
}
