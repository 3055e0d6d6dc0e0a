/*
 * Sends every record YrLogger hands it to logcat, one line per record.
 */
package com.sybelio.logger;

import android.util.Log;

import com.sybelio.logger.internal.LogLevel;
import com.sybelio.logger.internal.LogPrinter;

/**
 * Prints YrLogger records to logcat.
 */
public class ConsoleLogger extends LogPrinter {

    @Override
    public void print(LogLevel level, String tag, String message) {
        // special maps to INFO rather than its own ASSERT priority, and a null message is printed
        // as "null".
        Log.println(level == LogLevel.special ? Log.INFO : level.priority, tag, message == null ? "null" : message);
    }
}
