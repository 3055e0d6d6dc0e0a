/*
 * Keeps the display size and density in static fields filled by init, which adjustScreen, setup
 * and adjust also call. The getters return the kept value when it is positive and otherwise read
 * the application context's resource metrics through ContextProvider, so they still answer before
 * any activity has called init.
 */
package com.sybelio.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size and density, taken from an activity's window when a screen starts (init and
 * its other names), else from the application's resources.
 */
public final class ScreenMetrics {

    /**
     * Zero until init runs, and zero is what the getters treat as not yet taken.
     */
    private static int sWidth;
    private static int sHeight;
    private static float sDensity;

    private ScreenMetrics() {
    }

    /** Takes the metrics of the activity's display. */
    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // The values are the display size at this moment, so a later rotation only shows up after
        // init runs again.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sWidth = metrics.widthPixels;
        sHeight = metrics.heightPixels;
        sDensity = metrics.density;
    }

    public static void adjustScreen(Activity activity) {
        init(activity);
    }

    public static void setup(Activity activity) {
        init(activity);
    }

    public static void adjust(Activity activity) {
        init(activity);
    }

    private static DisplayMetrics appMetrics() {
        Context context = ContextProvider.getApplicationContext();
        return context == null ? null : context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        if (sWidth > 0) {
            return sWidth;
        }
        DisplayMetrics metrics = appMetrics();
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getScreenHeight() {
        if (sHeight > 0) {
            return sHeight;
        }
        DisplayMetrics metrics = appMetrics();
        return metrics == null ? 0 : metrics.heightPixels;
    }

    public static float getDensity() {
        if (sDensity > 0) {
            return sDensity;
        }
        DisplayMetrics metrics = appMetrics();
        // Without any context the density is 1, which leaves dp values unchanged where they are
        // multiplied by it instead of zeroing them.
        return metrics == null ? 1f : metrics.density;
    }

    public static int getScreenShortSide() {
        // For a 1080×1920 portrait screen this is 1080, and it is still 1080 after init in
        // landscape.
        return Math.min(getScreenWidth(), getScreenHeight());
    }
}
