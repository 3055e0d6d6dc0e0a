package com.sybelio.util;

import android.content.Context;

import com.sybelio.utils.Utils;

/** String and size helpers under the name the older screens use (see com.sybelio.utils). */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return Utils.isStringEmpty(str);
    }

    public static boolean isEqual(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    public static int dip2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static int getStatusBarHeight() {
        return Utils.getStatusBarHeight();
    }
}
