package com.sybelio.d;

import com.sybelio.d.a.LogListener;
import com.sybelio.logger.YrLogger;

/**
 * A logger of the older screens, under the name they use: records go to YrLogger with the tag
 * (and to the callback a screen has set, if any).
 */
public class AppLogger {

    private static volatile LogListener sLogListener;
    private final String mTag;

    public AppLogger(String tag) {
        mTag = tag;
    }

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
        if (sLogListener != null) {
            sLogListener.onLog(tag, message);
        }
    }

    public static void setLogListener(LogListener value) {
        sLogListener = value;
    }

    public void e(String message) {
        write("error", mTag, message);
    }
}
