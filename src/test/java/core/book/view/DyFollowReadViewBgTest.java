/*
 * Lays a DyFollowReadViewBg out inside a 200 by 200 parent and checks that a tap sent through the
 * parent reaches the callback set on the layer.
 */
package core.book.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The follow-read layer hears the pupil's taps. */
@RunWith(RobolectricTestRunner.class)
public class DyFollowReadViewBgTest {

    /** A tap dispatched through the parent reaches the layer's callback (with no track under it, as null). */
    @Test
    public void aTapReachesTheCallback() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        DyFollowReadViewBg layer = new DyFollowReadViewBg(context);
        parent.addView(layer, new FrameLayout.LayoutParams(200, 200));
        // Measuring and laying out the parent gives the layer a real 200 by 200 area, so the tap
        // at (50, 50) lands on it.
        int exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        parent.measure(exactly, exactly);
        parent.layout(0, 0, 200, 200);
        boolean[] heard = new boolean[1];
        // A one-slot array lets the lambda record the call, because a lambda cannot assign a local
        // variable.
        layer.setCallback(track -> heard[0] = true);
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(heard[0]);
    }
}
