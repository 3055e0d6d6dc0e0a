package com.sybelio.statuscode;

/**
 * Why a download, upload or unpack failed: a status code (3xxx for files, the HTTP status or
 * 30000/30002 for the network), a message and the exception, if any.
 */
public class StatusMessage {

    private int mStatusCode;
    private String mStatusMessage;
    private Throwable mException;

    public StatusMessage() {
    }

    public StatusMessage(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        mStatusMessage = statusMessage;
    }

    public Throwable getException() {
        return mException;
    }

    public void setException(Throwable exception) {
        mException = exception;
    }

    @Override
    public String toString() {
        return "StatusMessage{" + mStatusCode + ", " + mStatusMessage + "}";
    }
}
