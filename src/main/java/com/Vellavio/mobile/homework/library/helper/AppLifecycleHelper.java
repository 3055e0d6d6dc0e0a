package com.Vellavio.mobile.homework.library.helper;

import android.content.Context;

import com.sybelio.library.xwalk.XWalkHelper;

/**
 * Crosswalk (XWalk) web core of the student modules: set up when a main or web screen is created,
 * its cache cleared with the app's, and asked per app type ("homework", "fairland") whether pages
 * may run on it on this device. Hands on to XWalkHelper.
 */
public class AppLifecycleHelper {

    protected AppLifecycleHelper() {
    }

    public static void onMainActivityCreated(Context context) {
        XWalkHelper.initXWalk(context);
    }

    public static void register(Context context) {
        XWalkHelper.initXWalk(context);
    }

    public static void attach(Context context) {
        XWalkHelper.initXWalk(context);
    }

    public static void onActivityCreate(Context context) {
        XWalkHelper.initXWalk(context);
    }

    public static void clearAppCache(Context context) {
        XWalkHelper.clearXWalkCache(context);
    }

    public static boolean isCrossWalkEnabled(Context context, String appType) {
        return XWalkHelper.canUseXWalkForUrl(context, appType);
    }

    public static boolean useCrossWalk(Context context, String appType) {
        return XWalkHelper.canUseXWalkForUrl(context, appType);
    }

    public static boolean supportsCrossWalk(Context context, String appType) {
        return XWalkHelper.canUseXWalkForUrl(context, appType);
    }

    public static boolean isModuleEnabled(Context context, String appType) {
        return XWalkHelper.canUseXWalkForUrl(context, appType);
    }

    public static boolean isChannel(Context context, String appType) {
        return XWalkHelper.canUseXWalkForUrl(context, appType);
    }
}
