package com.Vellavio.mobile.homework.library.m;

/**
 * The statistics logger under the name the modules call it here; see
 * com.Vellavio.mobile.homework.library.statistics.EventLogger.
 */
public class EventLogger extends com.Vellavio.mobile.homework.library.statistics.EventLogger {

    private EventLogger() {
    }
}
