/*
 * Checks that switching the rapid error view from loading to error, with no message, clears the
 * text left over from loading.
 */
package com.sybelio.rapidcalculation.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.sybelio.rapidcalculation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error view of the rapid-calculation screens. */
@RunWith(RobolectricTestRunner.class)
public class RapidErrorInfoViewTest {

    @Test
    public void anErrorWithoutAMessageDropsTheLoadingText() {
        // The view is taken from the my-record layout, so it comes with its real children and ids.
        RapidErrorInfoView error = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.rapid_my_record_activity, null).findViewById(R.id.rapid_error_info_layout);
        error.setState(RapidErrorInfoView.ErrorInfoState.LOADING);
        error.setState(RapidErrorInfoView.ErrorInfoState.ERROR);

        // An empty string, rather than the loading text, shows that the ERROR state overwrote it.
        assertEquals("", ((TextView) error.findViewById(R.id.rapid_error_info_info)).getText().toString());
    }
}
