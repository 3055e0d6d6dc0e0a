package com.brirafen.tools.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screen size read from the application, as code without a screen of its own does. */
@RunWith(RobolectricTestRunner.class)
public class DisplayUtilTest {

    @Test
    public void theApplicationReadsTheScreenSize() {
        assertTrue(DisplayUtilKt.getScreenWidth(RuntimeEnvironment.getApplication()) > 0);
        assertTrue(DisplayUtilKt.getScreenHeight(RuntimeEnvironment.getApplication()) > 0);
    }
}
