package com.brirafen.tools.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page template named in a web address wins over the one passed along, also when the address has a fragment. */
@RunWith(RobolectricTestRunner.class)
public class WebIntentParamsTest {

    @Test
    public void templateInQueryBeforeFragmentIsUsed() {
        WebIntentParams params = new WebIntentParams(
                "https://web.app.example/study?_app_template=fullscreen#/community", "normal", null, false);
        assertEquals("fullscreen", params.getAppTemplate());
    }
}
