/*
 * Forwards records to YrLogger by level name, then notifies the shared callback and after it the
 * shared listener, each only if set. The instance e uses the constructor's tag and the static e
 * takes a tag per call; both log at error level.
 */
package com.sybelio.logger;

import com.sybelio.logger.YrLogger;
import com.sybelio.logger.callback.LogCallback;
import com.sybelio.logger.listener.LogListener;

/**
 * A logger of the older screens, under the name they use: records go to YrLogger with the tag
 * (and to the callback a screen has set, if any).
 */
public class Logger {

    /**
     * Static and volatile, so one setting applies to every Logger and to the static calls; setting
     * null turns notification off.
     */
    private static volatile LogCallback sLogCallback;
    private static volatile LogListener sLogListener;
    private final String mTag;

    public Logger(String tag) {
        mTag = tag;
    }

    /**
     * Unknown level names fall to YrLogger.e, and the callback is notified before the listener.
     */
    private static void write(String level, String tag, String message) {
        switch (level) {
            case "verbose":
                YrLogger.v(tag, message);
                break;
            case "debug":
                YrLogger.d(tag, message);
                break;
            case "info":
                YrLogger.i(tag, message);
                break;
            case "warn":
                YrLogger.w(tag, message);
                break;
            default:
                YrLogger.e(tag, message);
                break;
        }
        if (sLogCallback != null) {
            sLogCallback.onLog(tag, message);
        }
        if (sLogListener != null) {
            sLogListener.onLog(tag, message);
        }
    }

    public static void setLogCallback(LogCallback value) {
        sLogCallback = value;
    }

    public static void setLogListener(LogListener value) {
        sLogListener = value;
    }

    public void e(String message) {
        write("error", mTag, message);
    }

    public static void e(String tag, String message) {
        write("error", tag, message);
    }
}
