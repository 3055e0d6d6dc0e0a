/*
 * Forwards messages to YrLogger under a tag that embeds the version string, optionally followed by
 * "::" and a caller tag. Every message is dropped while enableLog is false. The version and the
 * switch are static, so changes affect all later log calls in the process.
 */
package com.sybelio.library.liveroom.log;

import com.sybelio.logger.YrLogger;

public class LiveRoomLog {

    /**
     * Replaceable through setVersion. The new value appears in the tag of every later message.
     */
    private static String SDK_VERSION = "2.0.58-SNAPSHOT";
    private static boolean enableLog = true;

    public static void setVersion(String version) {
        SDK_VERSION = version;
    }

    public static void d(String msg) {
        if (enableLog) {
            YrLogger.d("LIVE_ROOM(v" + SDK_VERSION + ")", msg);
        }

    }

    public static void e(String msg) {
        if (enableLog) {
            YrLogger.e("LIVE_ROOM(v" + SDK_VERSION + ")", msg);
        }

    }

    public static void i(String msg) {
        if (enableLog) {
            YrLogger.i("LIVE_ROOM(v" + SDK_VERSION + ")", msg);
        }

    }

    /**
     * Example: with version "1.0" and TAG "Player", the tag becomes "LIVE_ROOM(v1.0)::Player".
     */
    public static void d(String TAG, String msg) {
        if (enableLog) {
            YrLogger.d("LIVE_ROOM(v" + SDK_VERSION + ")::" + TAG, msg);
        }

    }

    public static void e(String TAG, String msg) {
        if (enableLog) {
            YrLogger.e("LIVE_ROOM(v" + SDK_VERSION + ")::" + TAG, msg);
        }

    }

    public static void i(String TAG, String msg) {
        if (enableLog) {
            YrLogger.i("LIVE_ROOM(v" + SDK_VERSION + ")::" + TAG, msg);
        }

    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static void setEnableLog(boolean enableLog) {
        LiveRoomLog.enableLog = enableLog;
    }
}
