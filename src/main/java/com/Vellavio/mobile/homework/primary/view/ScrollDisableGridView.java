package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview.MyGridView;

/**
 * A grid that shows all its rows and does not scroll by itself, for grids inside a scrolling list
 * (the medal groups). The measuring is MyGridView's.
 */
public class ScrollDisableGridView extends MyGridView {

    public ScrollDisableGridView(Context context) {
        super(context);
    }

    public ScrollDisableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
