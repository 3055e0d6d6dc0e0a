package com.sybelio.download.update.model;

/**
 * The state of the update download handed to the screens: the progress in percent (100 done,
 * -1 failed) and, on failure, the message to show.
 */
public class UpdateStatus {

    private int mProgress;
    private String mMessage;

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }
}
