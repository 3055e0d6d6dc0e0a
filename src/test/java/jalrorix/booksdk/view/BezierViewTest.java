/*
 * Checks that a second showAnim call while the first hearts animation is running leaves isShowing
 * true, so a caller that checks it keeps skipping awards. The view is laid out at 1000 by 1000 by
 * hand because it is never attached to a window.
 */
package jalrorix.booksdk.view;

import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The energy hearts: callers skip a new award while isShowing reports hearts in flight. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BezierViewTest {

    @Test
    public void heartsShownAgainMidFlightStillReportShowing() {
        BezierView view = new BezierView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1000, 1000);
        view.showAnim(500, 800, new RectF(100, 100, 200, 200));

        view.showAnim(500, 800, new RectF(100, 100, 200, 200));

        assertTrue(view.isShowing());
    }
}
