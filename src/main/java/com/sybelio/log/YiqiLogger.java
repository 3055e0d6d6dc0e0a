/*
 * Routes a screen's records into YrLogger under a tag, then to a process-wide listener and
 * callback if they are set. The instance method d uses the tag given to the constructor, while the
 * static debug, e and error take the tag with each call. Every path goes through write, which
 * picks the YrLogger method by level name.
 */
package com.sybelio.log;

import com.sybelio.log.callback.LogCallback;
import com.sybelio.log.listener.LogListener;
import com.sybelio.logger.YrLogger;

/**
 * A logger of the older screens, under the name they use: records go to YrLogger with the tag
 * (and to the callback a screen has set, if any).
 */
public class YiqiLogger {

    /**
     * Static, so one listener serves every instance and every static call; setListener replaces
     * it, and null stops notification.
     */
    private static volatile LogListener sListener;
    private static volatile LogCallback sCallback;
    private final String mTag;

    public YiqiLogger(String tag) {
        mTag = tag;
    }

    /**
     * Any level name other than the four listed, "error" included, falls to YrLogger.e. The
     * listener runs before the callback, and both run after YrLogger has passed the record to its
     * printers.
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
        if (sListener != null) {
            sListener.onLog(tag, message);
        }
        if (sCallback != null) {
            sCallback.onLog(tag, message);
        }
    }

    public static void setListener(LogListener value) {
        sListener = value;
    }

    public static void setCallback(LogCallback value) {
        sCallback = value;
    }

    public void d(String message) {
        write("debug", mTag, message);
    }

    public static void debug(String tag, String message) {
        write("debug", tag, message);
    }

    public static void e(String tag, String message) {
        write("error", tag, message);
    }

    public static void error(String tag, String message) {
        write("error", tag, message);
    }
}
