/*
 * Robolectric tests for the first-run guide. They check the page count, that back is ignored, and
 * that the guide closes on EVENT_GUIDE_FINISHED. The event is sent synchronously through the event
 * center, and then the main looper is idled so that any follow-up work has run before finishing is
 * checked. The second test destroys one guide before sending the event, and checks that a newly
 * set-up guide still reacts to it.
 */
package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.main.R;
import com.sybelio.manager.EventCenterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** First-run guide job: three pages, no way out with back, closed by the guide-finished event. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGuideActivityTest {

    @Test
    public void theGuideShowsThreePagesIgnoresBackAndClosesOnTheFinishedEvent() {
        ActivityController<LaunchGuideActivity> controller = Robolectric.buildActivity(LaunchGuideActivity.class).setup();
        LaunchGuideActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.launch_guide_view_pager);
        // The pager's adapter must report exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());

        // A back press must leave the guide running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(LaunchGuideActivity.EVENT_GUIDE_FINISHED));
        // Any work the event handler queues on the main thread runs before the finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // The guide is destroyed at the end, so it does not stay registered for the event in later
        // tests.
        controller.destroy();
    }

    @Test
    public void aDestroyedGuideNoLongerListens() {
        ActivityController<LaunchGuideActivity> controller = Robolectric.buildActivity(LaunchGuideActivity.class).setup();
        // The first guide runs the full pause, stop and destroy sequence, and only then is the
        // second guide created.
        controller.pause().stop().destroy();
        LaunchGuideActivity next = Robolectric.buildActivity(LaunchGuideActivity.class).setup().get();
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(LaunchGuideActivity.EVENT_GUIDE_FINISHED));
        ShadowLooper.idleMainLooper();
        // The event must still reach and finish the live guide after the earlier guide has been
        // torn down.
        assertTrue(next.isFinishing());
    }
}
