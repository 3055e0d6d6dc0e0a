/*
 * Checks that a touch on an already selected ClickReadTabView does not leave the shared
 * isClickTabView flag set in a way that makes other tabs refuse touches. The flag is static and
 * shared by every instance, so it is reset after each test.
 */
package jalrorix.booksdk.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tabs of a click-read menu share one "a tab is being pressed" flag. */
@RunWith(RobolectricTestRunner.class)
public class ClickReadTabViewTest {

    @After
    public void clearSharedFlag() {
        // Static state outlives a test, so it is cleared here to keep later tests independent.
        ClickReadTabView.isClickTabView = false;
    }

    @Test
    public void aTapOnTheSelectedTabLeavesTheOtherTabsUsable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout menu = new FrameLayout(context);
        ClickReadTabView selected = new ClickReadTabView(context);
        ClickReadTabView other = new ClickReadTabView(context);
        menu.addView(selected);
        menu.addView(other);
        selected.setSelected(true);

        selected.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // past Utils.isFastClick's 500 ms window, which runs on the real clock
        Thread.sleep(600);

        // True means the other tab consumed the down event instead of being blocked.
        assertTrue(other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}
