/*
 * Static lookups of app and device facts, read from the application context that ContextProvider
 * gives or from a given activity: the test or production flag, app label, version name and code
 * from the package manager, real screen size and diagonal, screen size class, camera presence, and
 * whether an activity is still usable. Nothing is cached; each call asks the system again.
 */
package com.sybelio.library.liveroom.common.utils.system;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.utils.ContextProvider;

/**
 * App and device facts the live room reads: environment, app name and version, screen and camera.
 */
public class ContextUtil {

    /**
     * True outside the test environment.
     */
    public static boolean isProdEnv() {
        return !BaseAppInfoConfig.isTestEnv();
    }

    /**
     * Null when the app's own package can't be found, which the version getters turn into an empty
     * string or 0.
     */
    private static PackageInfo packageInfo() {
        Context context = ContextProvider.getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName() {
        Context context = ContextProvider.getApplicationContext();
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Empty rather than null, so callers can use it without a null check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return 0L;
        }
        // getLongVersionCode exists from Android P on; older releases only have the int
        // versionCode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        // Real size includes the system bars.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * Whether the screen diagonal is at least 6 inches.
     */
    public static boolean isMoreThan6Inch(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Inches per axis are pixels over dots per inch; e.g. 1080x2340 at 400 dpi gives 2.7 by
        // 5.85 inches, a diagonal near 6.44, so true.
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(x * x + y * y) >= 6.0;
    }

    public static boolean isScreenSizeLarge(Context context) {
        // Masks out the size bits; large and xlarge both pass.
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * True when the activity can no longer be used (finishing or destroyed).
     */
    public static boolean isActivityInviladate(Activity activity) {
        // Null counts as unusable, so callers can pass a released activity without checking it.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
