/*
 * Puts a CustomHeightScrollView holding a 100000 px tall child into a live activity and lets it
 * lay out. It then sets the view's share of the screen to 0.5 and checks that the next layout pass
 * makes the view half the display height.
 */
package com.brirafen.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scroll view that is at most a share of the screen high. */
@RunWith(RobolectricTestRunner.class)
public class CustomHeightScrollViewTest {

    @Test
    public void aNewShareOfTheScreenAppliesToALaidOutView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomHeightScrollView view = new CustomHeightScrollView(activity);
        View content = new View(activity);
        // The child is far taller than any screen, so the view's height can only come from its cap
        // and not from its content.
        content.setMinimumHeight(100000);
        view.addView(content);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        int screen = activity.getWindowManager().getDefaultDisplay().getHeight();

        view.setHeightPercent(0.5f);
        shadowOf(Looper.getMainLooper()).idle();

        // The expected height uses integer division, so an odd screen height rounds down.
        assertEquals(screen / 2, view.getHeight());
    }
}
