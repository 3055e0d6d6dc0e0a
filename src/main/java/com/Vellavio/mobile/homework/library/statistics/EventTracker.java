package com.Vellavio.mobile.homework.library.statistics;

/**
 * The statistics logger under the name the modules call it here; see
 * com.Vellavio.mobile.homework.library.statistics.EventLogger.
 */
public class EventTracker extends com.Vellavio.mobile.homework.library.statistics.EventLogger {

    private EventTracker() {
    }
}
