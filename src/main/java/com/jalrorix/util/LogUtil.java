package com.jalrorix.util;

import android.util.Log;

/**
 * Logs a message at an android.util.Log priority (2 VERBOSE ... 6 ERROR) under a tag ("LogUtil"
 * when none is given).
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, int priority, String message) {
        Log.println(priority, tag == null ? "LogUtil" : tag, String.valueOf(message));
    }
}
