package com.sybelio.logger.internal;

import android.util.Log;

/**
 * Levels of the library's logging, lowest first. special marks behaviour records that are kept
 * whatever the filter.
 */
public enum LogLevel {
    verbose(Log.VERBOSE),
    debug(Log.DEBUG),
    info(Log.INFO),
    warn(Log.WARN),
    error(Log.ERROR),
    special(Log.ASSERT);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
