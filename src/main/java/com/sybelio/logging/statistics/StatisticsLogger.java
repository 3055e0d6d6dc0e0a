package com.sybelio.logging.statistics;

import com.sybelio.logger.upload.LogHandlerManager;

import java.util.Map;

/** Statistics events of the framework (module, event id, extra fields), kept in the app's event log. */
public final class StatisticsLogger {

    private StatisticsLogger() {
    }

    public static void onEvent(String module, String eventId) {
        LogHandlerManager.onEvent(module, eventId);
    }

    public static void onEventWithExtra(String module, String eventId, Map<String, ?> extra) {
        LogHandlerManager.onEvent(module, eventId, extra);
    }
}
