package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The Learn page's container. While touch is disabled (during the card animations) it takes every
 * touch itself, so nothing inside reacts.
 */
public class MiddleRelativeLayout extends RelativeLayout {

    private boolean touchEnabled = true;

    public MiddleRelativeLayout(Context context) {
        super(context);
    }

    public MiddleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiddleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchEnabled || super.onTouchEvent(event);
    }
}
