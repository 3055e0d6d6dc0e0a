package com.Vellavio.mobile.homework.library.log;

/**
 * The statistics logger under the name the modules call it here; see
 * com.Vellavio.mobile.homework.library.statistics.EventLogger.
 */
public class LogWriter extends com.Vellavio.mobile.homework.library.statistics.EventLogger {

    private LogWriter() {
    }

    /** The values go as the etc fields s0..s4, as with logEvent. */
    public static void logEventWithInfo(String module, String operation, String[] values) {
        logEvent(module, operation, values);
    }
}
