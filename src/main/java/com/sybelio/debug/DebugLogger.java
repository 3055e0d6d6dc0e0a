/*
 * Tagged logging that forwards every record to YrLogger at a level chosen by name: instance
 * methods use the tag given to the constructor, and static methods take the tag on each call.
 * Several methods are aliases for the same level, and the class holds no listener or other shared
 * state.
 */
package com.sybelio.debug;

import com.sybelio.logger.YrLogger;

/**
 * A logger of the older screens, under the name they use: records go to YrLogger with the tag
 * (and to the callback a screen has set, if any).
 */
public class DebugLogger {

    private final String mTag;

    public DebugLogger(String tag) {
        mTag = tag;
    }

    /**
     * Maps the level name to a YrLogger call; any name other than the four listed, including
     * "error", falls to the default branch and logs as an error.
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
    }

    public void e(String message) {
        write("error", mTag, message);
    }

    public void error(String message) {
        write("error", mTag, message);
    }

    public void info(String message) {
        write("info", mTag, message);
    }

    public void log(String message) {
        write("debug", mTag, message);
    }

    /**
     * The static variants take the tag per call; log, d, debug and logDebug all write at the debug
     * level.
     */
    public static void log(String tag, String message) {
        write("debug", tag, message);
    }

    public static void d(String tag, String message) {
        write("debug", tag, message);
    }

    public static void debug(String tag, String message) {
        write("debug", tag, message);
    }

    public static void logDebug(String tag, String message) {
        write("debug", tag, message);
    }

    public static void logError(String tag, String message) {
        write("error", tag, message);
    }
}
