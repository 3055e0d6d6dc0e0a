/*
 * ViewPager that ignores swipes unless setScroll(true) is called, jumps between pages without
 * animation unless setSmoothScroll(true) is set, and can replace its private scroller to change
 * the page-change duration.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NoScrollViewPager extends ViewPager {
    private boolean isScroll;
    private boolean smoothScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, events are never intercepted, so child views still get their
        // touches.
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true to consume the touch without paging, so the gesture does not reach views
        // behind the pager.
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     * 设置ViewPager 动画的播放时间
     *
     * @param duration
     */
    public void setScrollDuration(int duration) {
        // Uses reflection to swap the private mScroller field for a FixedSpeedScroller; any
        // failure is only printed, and the default scroller stays in place.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());
            scroller.setmDuration(duration);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Routes the single-argument call through the smoothScroll flag, which is false until
        // setSmoothScroll(true) is called.
        super.setCurrentItem(item, smoothScroll);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
