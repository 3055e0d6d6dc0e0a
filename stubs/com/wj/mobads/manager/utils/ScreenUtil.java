/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): screen helpers.
 */
package com.wj.mobads.manager.utils;

import android.content.Context;

public final class ScreenUtil {
    public static int dip2pxC(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
