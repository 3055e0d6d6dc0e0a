package com.sybelio.config;

/**
 * Settings of the base library: the key handed to BaseLibrary.init, the user agent of web
 * requests, and the log files (paths below external storage).
 */
public final class YrConfig {

    /** User agent the web views send; set by the web view code once it knows it. */
    public static String sUserAngent;

    private static String sKey;

    private static final String LOG_DIR = "/sybelio/log/";

    private YrConfig() {
    }

    public static void init(String key) {
        sKey = key;
    }

    public static String getKey() {
        return sKey;
    }

    public static String getBehaviourLogPath() {
        return LOG_DIR + "behaviour.log";
    }

    public static String getFileLoggerPath() {
        return LOG_DIR + "file_logger.log";
    }

    public static String getRemoteLogPath() {
        return LOG_DIR + "remote.log";
    }

    public static String getCrashLogPath() {
        return LOG_DIR + "crash/";
    }
}
