/*
 * An empty view that consumes every touch event it receives, so taps and drags over it never reach
 * the views beneath it.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CoverView extends View {
    public CoverView(Context context) {
        super(context, null, 0);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
