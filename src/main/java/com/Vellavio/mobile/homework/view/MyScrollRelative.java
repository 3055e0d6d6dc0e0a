/*
 * A RelativeLayout that scrolls its content smoothly over 2000 ms using a Scroller. Each
 * computeScroll moves to the scroller's current position and invalidates to ask for the next
 * frame.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class MyScrollRelative extends RelativeLayout {
    private Scroller scroller;
    private static final String scrollerTag = "Scroller";

    public MyScrollRelative(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context);
    }

    public void smoothScrollTo(int fx, int fy) {
        // Measured from the scroller's last final position, so a target of x=50 after a scroll to
        // x=100 yields dx = -50, even mid-animation.
        int dx = fx - scroller.getFinalX();
        int dy = fy - scroller.getFinalY();
        startScroll(dx, dy);
    }

    public void startScroll(int deltaX, int deltaY) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), deltaX, deltaY, 2000);

        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        super.computeScroll();
    }
}
