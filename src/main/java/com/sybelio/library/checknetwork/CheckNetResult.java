package com.sybelio.library.checknetwork;

/**
 * The check of one IP address: its detail text, and where it failed (error step 1 the ping,
 * 2 the HTTP request after a good ping). The level shown is the error step: 1 error, 2 warning,
 * 0 fine.
 */
public class CheckNetResult {

    private String mIp;
    private String mDetail = "";
    private boolean mSuccess = true;
    private int mErrorStep;

    public void setIp(String ip) {
        mIp = ip;
    }

    /** The address checked, shown as the name of the line. */
    public String getName() {
        return mIp;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail == null ? "" : detail;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public void setErrorStep(int errorStep) {
        mErrorStep = errorStep;
    }

    public int getLevel() {
        return mErrorStep;
    }

    public boolean isOk() {
        return mSuccess && mErrorStep == 0;
    }
}
