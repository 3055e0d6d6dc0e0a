/*
 * Passes records of every level to one FileLogWriter, which buffers the lines; flush writes them
 * out, and YrLogger.flush calls it.
 */
package com.sybelio.logger;

import com.sybelio.logger.internal.FileLogWriter;
import com.sybelio.logger.internal.LogLevel;
import com.sybelio.logger.internal.LogPrinter;

/**
 * Writes YrLogger records to a file below external storage (YrConfig.getFileLoggerPath()).
 */
public class FileLogger extends LogPrinter {

    private final FileLogWriter mWriter;

    public FileLogger(String path) {
        mWriter = new FileLogWriter(path);
    }

    @Override
    public void print(LogLevel level, String tag, String message) {
        // There is no level filter here, unlike in the behaviour printer.
        mWriter.append(level, tag, message);
    }

    @Override
    public void flush() {
        mWriter.flush();
    }
}
