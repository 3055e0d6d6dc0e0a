package com.Vellavio.mobile.homework.pointreadmodel.pointread.statistics;

/**
 * The statistics logger under the name the point-read screens call it; see
 * com.Vellavio.mobile.homework.library.statistics.EventLogger.
 */
public class EventTracker extends com.Vellavio.mobile.homework.library.statistics.EventLogger {

    private EventTracker() {
    }
}
