package com.jalrorix.tools;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Posted to a parent once laid out: widens the target view's touch area by padding on every side.
 */
public class TouchAreaExpander implements Runnable {

    private final View target;
    private final int padding;
    private final View parent;

    public TouchAreaExpander(View target, int padding, View parent) {
        this.target = target;
        this.padding = padding;
        this.parent = parent;
    }

    @Override
    public void run() {
        Rect bounds = new Rect();
        target.getHitRect(bounds);
        bounds.left -= padding;
        bounds.top -= padding;
        bounds.right += padding;
        bounds.bottom += padding;
        parent.setTouchDelegate(new TouchDelegate(bounds, target));
    }
}
