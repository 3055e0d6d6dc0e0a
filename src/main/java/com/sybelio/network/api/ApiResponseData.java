package com.sybelio.network.api;

/**
 * Base of every parsed answer. An error code other than 0 makes ApiRequest report the answer as
 * an error.
 */
public class ApiResponseData {

    private int mErrorCode;

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
}
