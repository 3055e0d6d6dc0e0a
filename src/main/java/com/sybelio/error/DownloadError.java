package com.sybelio.error;

/**
 * Why a download failed: the code (the HTTP status, 3xxx for files, 30002 for the network), a
 * message, the detail and the exception, if any.
 */
public class DownloadError {

    private final int mCode;
    private final String mMessage;
    private final Throwable mException;

    public DownloadError(int code, String message, Throwable exception) {
        mCode = code;
        mMessage = message;
        mException = exception;
    }

    public int getCode() {
        return mCode;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getErrorMessage() {
        return mMessage;
    }

    public String getDescription() {
        return mMessage;
    }

    /** The exception's text, or null when there was none. */
    public String getErrorDetail() {
        return mException == null ? null : String.valueOf(mException);
    }

    public Throwable getException() {
        return mException;
    }
}
