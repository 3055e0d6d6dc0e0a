/*
 * Static front for android.util.Log, where each method forwards to the Log call of the same level
 * with the caller's tag or the fixed TAG. Every message goes through String.valueOf, so a null
 * message is logged as the text "null".
 */
package com.brirafen.tools.utils;

import android.util.Log;

/**
 * Short-hand logger of the tools library: writes to android.util.Log under the caller's tag, or
 * under {@link #TAG} when only a message is given.
 */
public final class LOG {

    public static final String TAG = "LOG";

    /**
     * Private so the class is used only through its static methods.
     */
    private LOG() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * With two String arguments the first is always the tag, so a message-only call must use the
     * one-argument form.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * The Throwable may come before or after the message, and both orders log the same way as the
     * overloads above.
     */
    public static void e(Throwable tr, String msg) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void e(String tag, Throwable tr, String msg) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
