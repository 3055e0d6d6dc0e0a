package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;

/** Screen size of the older screens; the metrics are those ScreenMetrics keeps. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static void init(Activity activity) {
        ScreenMetrics.init(activity);
    }

    public static int getScreenWidth() {
        return ScreenMetrics.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenMetrics.getScreenHeight();
    }

    public static int dipToPx(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }
}
