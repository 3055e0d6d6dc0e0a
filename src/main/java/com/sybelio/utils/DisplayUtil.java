package com.sybelio.utils;

import android.content.Context;
import android.view.View;

import com.sybelio.network.NetworkUtils;

/** Helpers of the older screens: strings, sizes, network and layer type. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static boolean isEmpty(String str) {
        return Utils.isStringEmpty(str);
    }

    public static boolean isEqual(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    public static boolean isEquals(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    public static int dip2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return Utils.dip2px(dp);
    }

    public static boolean isNetworkAvaiable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Utils.getMessageInfoFromThrowable(throwable);
    }

    public static void setLayerType(View view, int layerType) {
        Utils.adjustRenderMode(view, layerType);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String md5(String text) {
        return Utils.md5(text);
    }
}
