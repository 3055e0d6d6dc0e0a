/*
 * Sends log output to the orhanobut Logger: logMessage queues each message onto one background
 * HandlerThread, where its priority number picks the log level, while logError logs an error with
 * its throwable directly on the caller's thread. The thread and its handler are made on the first
 * logMessage call and reused afterwards.
 */
package com.jalrorix.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 日志
 */

public final class LogHelper {

    /**
     * Both are created together on the first logMessage call; the handler runs on this thread's
     * looper, so queued messages print in the order they were sent.
     */
    private static HandlerThread loggerThread;
    private static Handler handler;

    public static void logError(String tag, Throwable th, String msg) {
        // Logger.t sets the tag for the next log call only, so it must come right before Logger.e.
        Logger.t(tag);
        Logger.e(th, msg);
    }

    /** A message at the given priority, as logMessage. */
    public static void log(String tag, int priority, String msg) {
        logMessage(tag, priority, msg);
    }

    /** An error with its throwable (null when there is none), as logError. */
    public static void log(String tag, Throwable th, String msg) {
        logError(tag, th, msg);
    }

    public static void logMessage(final String tag, int priority, String msg) {
        if (loggerThread == null) {
            loggerThread = new HandlerThread("LoggerThread");
            loggerThread.start();
            handler = new Handler(loggerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    ArrayList<String> data = (ArrayList<String>) msg.obj;
                    String tag = data.get(0);
                    if (!tag.isEmpty()) {
                        Logger.t(tag);
                    }
                    String content = data.get(1);
                    String msg0 = null;
                    if (data.size() >= 3) {
                        msg0 = data.get(2);
                    }
                    if (content.isEmpty())
                        return;
                    // Message.what carries the priority: 1 verbose, 2 debug, 3 info, 4 warn, 5
                    // error, 6 JSON; any other number prints nothing.
                    switch (msg.what) {
                        case 1:
                            Logger.v(content);
                            break;
                        case 2:
                            Logger.d(content);
                            break;
                        case 3:
                            Logger.i(content);
                            break;
                        case 4:
                            Logger.w(content);
                            break;
                        case 5:
                            Logger.e(content);
                            Logger.e(msg0);
                            break;
                        case 6:
                            Logger.json(content);
                            break;
                    }
                }
            };
        }
        // A null tag or message becomes an empty string, so the handler never reads null; there an
        // empty tag skips Logger.t and an empty message is dropped.
        ArrayList<String> data = new ArrayList<>(Arrays.asList(tag == null ? "" : tag, msg == null ? "" : msg, ""));
        handler.obtainMessage(priority, data).sendToTarget();
    }
}
