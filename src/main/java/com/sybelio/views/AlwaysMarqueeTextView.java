/*
 * Keeps the scrolling text view reachable under this package by subclassing the library view, with
 * each constructor passing its arguments straight to the matching super constructor.
 */
package com.sybelio.views;

import android.content.Context;
import android.util.AttributeSet;

/** The always-scrolling text under the name the older screens use. */
public class AlwaysMarqueeTextView extends com.sybelio.library.views.AlwaysMarqueeTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
