package com.sybelio.expandhomework.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice answer's frame: with no cap set it takes the size its parent gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxLayoutTest {

    @Test
    public void withoutACapTheFrameTakesTheGivenSize() {
        MaxLayout frame = new MaxLayout(RuntimeEnvironment.getApplication());
        frame.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));

        assertEquals(720, frame.getMeasuredWidth());
        assertEquals(200, frame.getMeasuredHeight());
    }
}
