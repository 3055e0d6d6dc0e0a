package com.Vellavio.mobile.homework.library.log;

/**
 * Logs a web page that did not load in time.
 */
public final class TimeoutLogger {
    private TimeoutLogger() {
    }

    public static void log(String url) {
        LogWriter.logError("webview", "load_timeout", url == null ? "" : url);
    }
}
