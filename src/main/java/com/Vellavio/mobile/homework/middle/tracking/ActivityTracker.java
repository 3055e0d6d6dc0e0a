package com.Vellavio.mobile.homework.middle.tracking;

import android.app.Activity;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;

/**
 * Counts the opening of a screen in the app's statistics: module "global", operation
 * "op_open_page", with the screen's class name.
 */
public final class ActivityTracker {

    private ActivityTracker() {
    }

    public static void track(Activity activity) {
        StudentStatisticsManager.onEventInfo("global", "op_open_page", activity.getClass().getSimpleName());
    }
}
