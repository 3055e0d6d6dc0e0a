package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;

/** Screen size of the older screens; the metrics are those ScreenUtils2 keeps. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static void init(Activity activity) {
        ScreenUtils2.init(activity);
    }

    public static int getScreenWidth() {
        return ScreenUtils2.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtils2.getScreenHeight();
    }

    public static int dipToPx(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }
}
