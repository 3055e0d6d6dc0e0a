/*
 * Maps each page log call onto LogWriter; the page view and click calls put a fixed operation name
 * before the page id and parameter.
 */
package com.Vellavio.mobile.homework.library.log;

/**
 * Event logging for web pages, written through LogWriter.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void log(String module, String operation, String value) {
        LogWriter.log(module, operation, value);
    }

    public static void logJson(String json) {
        LogWriter.write(json);
    }

    public static void logError(String module, String operation, String data) {
        LogWriter.logError(module, operation, data);
    }

    public static void logEvent(String module, String operation) {
        LogWriter.logEvent(module, operation);
    }

    /**
     * For example logPageView("home", "p1", "x") becomes LogWriter.log("home", "page_view", "p1",
     * "x").
     */
    public static void logPageView(String source, String pageId, String param) {
        LogWriter.log(source, "page_view", pageId, param);
    }

    public static void logClick(String source, String pageId, String param) {
        LogWriter.log(source, "click", pageId, param);
    }
}
