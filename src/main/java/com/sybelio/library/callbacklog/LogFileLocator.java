package com.sybelio.library.callbacklog;

import com.sybelio.config.YrConfig;
import com.sybelio.logger.internal.FileLogWriter;

import java.io.File;

/** Finds the log file the file logger writes now. */
public final class LogFileLocator {

    private LogFileLocator() {
    }

    public static File getCurrentLogFile() {
        return FileLogWriter.resolve(YrConfig.getFileLoggerPath());
    }
}
