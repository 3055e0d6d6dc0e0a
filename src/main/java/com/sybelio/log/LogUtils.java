package com.sybelio.log;

import com.sybelio.logger.YrLogger;

/**
 * A logger of the older screens, under the name they use: records go to YrLogger with the tag
 * (and to the callback a screen has set, if any).
 */
public class LogUtils {


    private LogUtils() {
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
    }

    public static void debug(String tag, String message) {
        write("debug", tag, message);
    }

    public static void error(String tag, String message) {
        write("error", tag, message);
    }
}
