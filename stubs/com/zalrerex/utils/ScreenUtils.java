/*
 * Stand-in for the live class SDK's screen helper (live engine, not part of this project):
 * dip2px turns density-independent pixels into pixels on this screen.
 */
package com.zalrerex.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
