package com.Vellavio.mobile.homework.primary.manager;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * The usage statistics session of the main screen: init starts a new session, start reports it
 * once, with the logged-in user, when the user's settings are in.
 */
public final class MoguStatsManager {

    private static boolean started;
    private static long sessionStart;

    private MoguStatsManager() {
    }

    public static void init() {
        started = false;
        sessionStart = System.currentTimeMillis();
    }

    public static void start() {
        if (started) {
            return;
        }
        started = true;
        String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        StudentStatisticsManager.onEvent("main", "stats_session_start", userId + ":" + sessionStart);
    }
}
