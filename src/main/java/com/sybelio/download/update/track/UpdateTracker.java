package com.sybelio.download.update.track;

import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * Remembers which screen the app was started into, its version and when, for the update
 * statistics ("update_track" preferences: last_page, last_version, last_time).
 */
public final class UpdateTracker {

    private static final String PREFS = "update_track";

    private UpdateTracker() {
    }

    public static void track(Class<?> page) {
        if (page == null) {
            return;
        }
        SharedPreferencesManager.putString(PREFS, "last_page", page.getName());
        SharedPreferencesManager.putString(PREFS, "last_version",
                Utils.getVersionName(com.sybelio.utils.ContextProvider.getApplicationContext()));
        SharedPreferencesManager.putLong(PREFS, "last_time", System.currentTimeMillis());
    }
}
