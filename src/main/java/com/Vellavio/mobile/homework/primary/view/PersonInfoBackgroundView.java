/*
 * A RelativeLayout that, from either constructor, sets one fixed ARGB color constant as its
 * background and adds no other state or behavior.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PersonInfoBackgroundView extends RelativeLayout {

    public PersonInfoBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public PersonInfoBackgroundView(Context context) {
        super(context);
        initBackground();
    }

    private void initBackground() {
        setBackgroundColor(0xFFE9EDEE);
    }
}
