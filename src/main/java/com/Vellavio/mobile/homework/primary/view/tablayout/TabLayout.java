package com.Vellavio.mobile.homework.primary.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the primary screens (habit lists, habit outcomes, messages). It is the Material
 * tab layout, under the name the screens and their layouts use; its Tab and OnTabSelectedListener
 * are Material's.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
