/*
 * Keeps touch gestures inside the WebView by asking its parents not to intercept while a finger is
 * down, and releasing that request when the gesture ends.
 */
package com.jalrorix.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView inside scrolling parents: while touched it keeps the gesture for itself, so the page
 * scrolls instead of the parent.
 */
public class ScrollConflictWebView extends WebView {

    public ScrollConflictWebView(Context context) {
        super(context);
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The request travels up the whole parent chain, so every scrolling ancestor, not only
            // the direct parent, leaves this gesture to the page.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Releases the request when the gesture ends or is cancelled, so parents can intercept
            // again.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }
}
