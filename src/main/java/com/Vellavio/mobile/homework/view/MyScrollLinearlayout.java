/*
 * A LinearLayout that animates its content scroll over 2000 ms with a Scroller. computeScroll
 * applies each step and invalidates again until the scroller finishes.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class MyScrollLinearlayout extends LinearLayout {
    private Scroller scroller;
    private static final String scrollerTag = "Scroller";

    public MyScrollLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context);
    }

    public void smoothScrollTo(int fx, int fy) {
        // Deltas start from the previous target, not the current offset, so after a scroll to
        // x=100, smoothScrollTo(50, 0) gives dx = -50.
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
