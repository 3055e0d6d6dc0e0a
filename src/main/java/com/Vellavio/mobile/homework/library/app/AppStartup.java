package com.Vellavio.mobile.homework.library.app;

import com.sybelio.utils.SharedPreferencesManager;

/**
 * Records each start of the main screen of a logged-in user: how many starts there were and when
 * the last one was ("app_startup" preferences: start_count, last_start_time).
 */
public final class AppStartup {

    private static final String PREFS = "app_startup";

    private AppStartup() {
    }

    public static void init() {
        int count = SharedPreferencesManager.getInt(PREFS, "start_count", 0);
        SharedPreferencesManager.putInt(PREFS, "start_count", count + 1);
        SharedPreferencesManager.putLong(PREFS, "last_start_time", System.currentTimeMillis());
    }
}
