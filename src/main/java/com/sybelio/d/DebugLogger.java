package com.sybelio.d;

import com.sybelio.d.a.LogCallback;
import com.sybelio.logger.YrLogger;

/**
 * Debug log of the base activities: writes through YrLogger and also hands each record to the
 * log callback a page has set (BaseActivity clears it on every pause).
 */
public class DebugLogger {

    private static volatile LogCallback sCallback;

    private final String mTag;

    public DebugLogger(String tag) {
        mTag = tag;
    }

    public static void setLogCallback(LogCallback callback) {
        sCallback = callback;
    }

    public static void info(String tag, String message) {
        YrLogger.i(tag, message);
        LogCallback callback = sCallback;
        if (callback != null) {
            callback.onLog(tag, message);
        }
    }

    public static void error(String tag, String message) {
        YrLogger.e(tag, message);
        LogCallback callback = sCallback;
        if (callback != null) {
            callback.onLog(tag, message);
        }
    }

    public void i(String message) {
        info(mTag, message);
    }

    public void info(String message) {
        info(mTag, message);
    }

    public void e(String message) {
        error(mTag, message);
    }
}
