/*
 * Opens an app-scheme link through UrlRouter while Robolectric checks that started activities
 * resolve, and expects nothing to be started and no exception to escape.
 */
package com.jalrorix.tools;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A book link that no installed app can open leaves the app running. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    @Test
    public void aLinkNoAppHandlesOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // open takes no context, so the application is registered with AppContextHolder first.
        AppContextHolder.init(app);
        // checkActivities(true) makes starting an activity that no installed app handles throw
        // ActivityNotFoundException, as on a device.
        shadowOf(app).checkActivities(true);

        UrlRouter.open("bookapp://unit/1");

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
