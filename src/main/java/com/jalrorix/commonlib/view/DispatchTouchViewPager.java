/*
 * ViewPager whose touch handling can be switched off through the public enabled flag. When the
 * flag is false, or the pager is on item 0 with no child views, both touch callbacks return false,
 * so the pager neither swipes nor intercepts.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DispatchTouchViewPager extends ViewPager {

    /**
     * Read on every event, so a change takes effect at the next touch.
     */
    public boolean enabled = true;

    public DispatchTouchViewPager(Context context) {
        super(context);
    }

    public DispatchTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            // 位于第一页且没有子页面时不处理触摸
            if(getCurrentItem() == 0 && getChildCount() == 0 ) {
                return false;
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (enabled) {
            // 位于第一页且没有子页面时不拦截触摸
            if(getCurrentItem() == 0 && getChildCount() == 0 ) {
                return false;
            }
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }
}
