package com.sybelio.utils;

import android.content.Context;

/** Helpers of the calculation modules: strings, sizes, versions. */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static boolean isEmpty(String str) {
        return Utils.isStringEmpty(str);
    }

    public static boolean isStringEmpty(String str) {
        return Utils.isStringEmpty(str);
    }

    public static boolean isEqual(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    public static int dip2px(float dp) {
        return Utils.dip2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return Utils.dip2px(dp);
    }

    public static String getVersionName(Context context) {
        return Utils.getVersionName(context);
    }

    /** True when version starts with the given version ("4.1.1" matches "4.1.1" and "4.1.1.2"). */
    public static boolean matchesVersion(String version, String prefix) {
        return version != null && prefix != null
                && (version.equals(prefix) || version.startsWith(prefix + "."));
    }
}
