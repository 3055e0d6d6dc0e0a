package com.Vellavio.mobile.homework.manager;

import com.Vellavio.mobile.homework.library.statistics.EventLogger;

/**
 * The statistics logger under the name the older screens call it; see
 * com.Vellavio.mobile.homework.library.statistics.EventLogger. record and recordWithValue log an
 * event without and with one value.
 */
public class StatisticsManager extends EventLogger {

    private StatisticsManager() {
    }

    public static void record(String module, String operation) {
        logEvent(module, operation);
    }

    public static void recordWithValue(String module, String operation, String value) {
        logEvent(module, operation, value);
    }

    public static void onEventWithInfo(String module, String operation, String info) {
        logEventWithInfo(module, operation, info);
    }
}
