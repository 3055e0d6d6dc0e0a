package com.sybelio.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The frame-animation view under the name the older screens use; it is
 * com.sybelio.library.views.CustomAnimationList.
 */
public class CustomAnimationList extends com.sybelio.library.views.CustomAnimationList {

    public CustomAnimationList(Context context) {
        super(context);
    }

    public CustomAnimationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAnimationList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
