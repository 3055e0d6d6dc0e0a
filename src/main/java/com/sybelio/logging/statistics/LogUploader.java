package com.sybelio.logging.statistics;

import com.sybelio.logger.upload.LogHandlerManager;

/** Sends the statistics events collected so far to the log server (the update service polls it). */
public final class LogUploader {

    private static final LogUploader sInstance = new LogUploader();

    private LogUploader() {
    }

    public static LogUploader getInstance() {
        return sInstance;
    }

    public void upload() {
        LogHandlerManager.flush();
    }
}
