package com.sybelio.utils;

import android.content.Context;

/**
 * How this start relates to the last one: 0 first start after install, 1 same version as last
 * time, 2 first start after an update. The current version code is stored for the next start.
 */
public final class ApkInstallUtils {

    private static final String PREFS = "shared_preferences_set";
    private static final String KEY = "apk_install_last_version_code";

    private ApkInstallUtils() {
    }

    public static int checkApkInstallState(Context context) {
        int current = Utils.getVersionCode(context);
        int last = SharedPreferencesManager.getInt(PREFS, KEY, -1);
        SharedPreferencesManager.putInt(PREFS, KEY, current);
        if (last == -1) {
            return 0;
        }
        return last == current ? 1 : 2;
    }
}
