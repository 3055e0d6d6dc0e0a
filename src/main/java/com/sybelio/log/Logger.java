/*
 * Every static and instance method funnels into write, which chooses the YrLogger level from a
 * level string and then passes tag and message to each of three hooks that is set. Instances carry
 * a fixed tag; the static methods take a tag on each call. The hooks are static fields, shared by
 * all instances and set through the three setters.
 */
package com.sybelio.log;

import com.sybelio.log.callback.LogCallback;
import com.sybelio.log.handler.LogHandler;
import com.sybelio.log.listener.LogListener;
import com.sybelio.logger.YrLogger;

/**
 * A logger of the older screens, under the name they use: records go to YrLogger with the tag
 * (and to the callback a screen has set, if any).
 */
public class Logger {

    /**
     * Volatile, so a hook set on one thread is seen by write on another; setting null turns the
     * hook off.
     */
    private static volatile LogHandler sLogHandler;
    private static volatile LogListener sLogListener;
    private static volatile LogCallback sCallback;
    private final String mTag;

    public Logger(String tag) {
        mTag = tag;
    }

    /**
     * Only "verbose", "debug", "info" and "warn" are matched; any other string, including the
     * "error" used here, goes to YrLogger.e.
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
        // The hooks get tag and message but not the level, in the order handler, listener,
        // callback, after YrLogger has written the record.
        if (sLogHandler != null) {
            sLogHandler.handle(tag, message);
        }
        if (sLogListener != null) {
            sLogListener.onLog(tag, message);
        }
        if (sCallback != null) {
            sCallback.onLog(tag, message);
        }
    }

    public static void setLogHandler(LogHandler value) {
        sLogHandler = value;
    }

    public static void setLogListener(LogListener value) {
        sLogListener = value;
    }

    public static void setCallback(LogCallback value) {
        sCallback = value;
    }

    public void log(String message) {
        write("debug", mTag, message);
    }

    public void e(String message) {
        write("error", mTag, message);
    }

    public void debug(String message) {
        write("debug", mTag, message);
    }

    public void error(String message) {
        write("error", mTag, message);
    }

    public void d(String message) {
        write("debug", mTag, message);
    }

    public void info(String message) {
        write("info", mTag, message);
    }

    public void warn(String message) {
        write("warn", mTag, message);
    }

    /**
     * f writes at error level, the same as e and error.
     */
    public void f(String message) {
        write("error", mTag, message);
    }

    /**
     * trace writes at verbose level, the lowest used here.
     */
    public void trace(String message) {
        write("verbose", mTag, message);
    }

    public static void debug(String tag, String message) {
        write("debug", tag, message);
    }

    public static void error(String tag, String message) {
        write("error", tag, message);
    }

    public static void e(String tag, String message) {
        write("error", tag, message);
    }

    public static void log(String tag, String message) {
        write("debug", tag, message);
    }

    public static void errorWithTag(String tag, String message) {
        write("error", tag, message);
    }
}
