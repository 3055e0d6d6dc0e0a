package com.sybelio.logger.internal;

/**
 * One output of YrLogger (console, file, behaviour file, on-screen catcher). YrLogger hands every
 * record to each registered printer that is enabled.
 */
public abstract class LogPrinter {

    private volatile boolean mEnable = true;

    public boolean isEnable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public abstract void print(LogLevel level, String tag, String message);

    /** Writes out what is buffered; the default has nothing buffered. */
    public void flush() {
    }
}
