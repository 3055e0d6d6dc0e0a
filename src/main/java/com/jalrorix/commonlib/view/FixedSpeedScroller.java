package com.jalrorix.commonlib.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose scrolls all last the set duration, whatever duration the pager asks for.
 * NoScrollViewPager puts it in place of ViewPager's own scroller.
 */
public class FixedSpeedScroller extends Scroller {
    private int mDuration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
