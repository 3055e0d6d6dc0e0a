/*
 * Checks once, when the class loads, whether the Bugtags library class can be loaded, and keeps
 * the answer in a static flag. Each lifecycle and touch hook below returns at once when that flag
 * is false.
 */
package com.Vellavio.mobile.homework.library.util;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public class BugTagsUtils {

    // true when the Bugtags library is present on the classpath
    private static boolean isUseBugTag = false;

    static {
        // A ClassNotFoundException here only means the library is absent. It leaves the flag false
        // and does not fail class loading.
        try {
            Class.forName("com.bugtags.library.Bugtags");
            isUseBugTag = true;
        } catch (ClassNotFoundException e) {
            isUseBugTag = false;
        }
    }

    public static void initBugTags(Application app) {
    }

    public static void onResume(Activity activity) {
        if (!isUseBugTag) {
            return;
        }
    }

    public static void onPause(Activity activity) {
        if (!isUseBugTag) {
            return;
        }
    }

    public static void dispatchTouchEvent(Activity activity, MotionEvent event) {
        if (!isUseBugTag) {
            return;
        }
    }

    public static void setDumpInfo(String dumpInfo) {
        if (!isUseBugTag) {
            return;
        }
    }
}
