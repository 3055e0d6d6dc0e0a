package com.Vellavio.mobile.homework.library.statistics;

/**
 * Short names for the statistics log used across the student modules. Every method hands its
 * event to StudentStatisticsManager:
 * <ul>
 * <li>logEvent, onEvent, log, recordLog, write, writeAction, logEventParams, track: values as the
 * etc fields s0..s4 (onEventInfo);</li>
 * <li>logEventWithInfo, logEventInfo: one string as the info field (onEventByInfo);</li>
 * <li>logEventWithData, onEventWithData, logError: one string as the raw etc (onEvent);</li>
 * <li>logValue, logRaw, logMessage, write(json), track(json), trackRaw: a whole event sent by
 * a web page as JSON (onEventRealTimeByJs);</li>
 * <li>trackPageView/trackPageShow and trackPageClick: a page shown or clicked in a web page's
 * product, as operation "page_show" or "page_click" with the page id and the page's etc.</li>
 * </ul>
 * LogWriter, EventTracker and the EventLogger classes of other packages are the same logger under
 * other names.
 */
public class EventLogger {

    protected EventLogger() {
    }

    public static void logEvent(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void onEvent(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void log(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void recordLog(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void write(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void writeAction(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void logEventParams(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void logEventWithInfo(String module, String operation, String info) {
        StudentStatisticsManager.onEventByInfo(module, operation, info);
    }

    public static void logEventInfo(String module, String operation, String info) {
        StudentStatisticsManager.onEventByInfo(module, operation, info);
    }

    public static void logEventWithData(String module, String operation, String data) {
        StudentStatisticsManager.onEvent(module, operation, data);
    }

    public static void onEventWithData(String module, String operation, String data) {
        StudentStatisticsManager.onEvent(module, operation, data);
    }

    public static void logError(String module, String operation, String data) {
        StudentStatisticsManager.onEvent(module, operation, data);
    }

    public static void write(String jsonEvent) {
        StudentStatisticsManager.onEventRealTimeByJs(jsonEvent);
    }

    public static void logValue(String jsonEvent) {
        StudentStatisticsManager.onEventRealTimeByJs(jsonEvent);
    }

    public static void logRaw(String jsonEvent) {
        StudentStatisticsManager.onEventRealTimeByJs(jsonEvent);
    }

    public static void logMessage(String jsonEvent) {
        StudentStatisticsManager.onEventRealTimeByJs(jsonEvent);
    }

    public static void trackEvent(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void trackSimpleEvent(String module, String operation) {
        StudentStatisticsManager.onEventInfo(module, operation);
    }

    public static void trackEventInfo(String module, String operation, String info) {
        StudentStatisticsManager.onEventByInfo(module, operation, info);
    }

    public static void trackError(String module, String operation, String data) {
        StudentStatisticsManager.onEvent(module, operation, data);
    }

    public static void track(String module, String operation, String... values) {
        StudentStatisticsManager.onEventInfo(module, operation, values);
    }

    public static void track(String jsonEvent) {
        StudentStatisticsManager.onEventRealTimeByJs(jsonEvent);
    }

    public static void trackRaw(String jsonEvent) {
        StudentStatisticsManager.onEventRealTimeByJs(jsonEvent);
    }

    public static void trackPageView(String productId, String pageId, String etc) {
        StudentStatisticsManager.onEventInfo(productId, "page_show", pageId, etc);
    }

    public static void trackPageShow(String productId, String pageId, String etc) {
        trackPageView(productId, pageId, etc);
    }

    public static void trackPageClick(String productId, String pageId, String etc) {
        StudentStatisticsManager.onEventInfo(productId, "page_click", pageId, etc);
    }
}
