/*
 * Sends page events of an activity to StudentStatisticsManager under the "main" module, labelled
 * by the activity's simple class name. A null activity or state sends nothing.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;

import com.Vellavio.mobile.homework.library.state.ActivityStates;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;

/**
 * Reports the main screen's visits and state changes to the app statistics.
 */
public final class ActivityStatsHelper {

    private static final String MODULE = "main";

    private ActivityStatsHelper() {
    }

    public static void reportResume(Activity activity) {
        if (activity != null) {
            StudentStatisticsManager.onEvent(MODULE, "page_resume", activity.getClass().getSimpleName());
        }
    }

    public static void reportStateChanged(Activity activity, ActivityStates.StateInfo stateInfo) {
        if (activity != null && stateInfo != null) {
            // The label is the class name, a colon, then the state's toString text; for example,
            // an activity class named MainActivity gives "MainActivity:" followed by that text.
            StudentStatisticsManager.onEvent(MODULE, "page_state_changed",
                    activity.getClass().getSimpleName() + ":" + stateInfo);
        }
    }
}
