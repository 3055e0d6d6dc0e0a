package com.Vellavio.mobile.homework.util;

import android.content.Context;
import android.widget.TextView;

/**
 * Helpers of the older screens for links and the texts that show them.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /** Puts the drawable at the left of the text; 0 removes it. */
    public static void setTextDrawable(Context context, TextView textView, int drawableRes) {
        if (textView == null) {
            return;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }
}
