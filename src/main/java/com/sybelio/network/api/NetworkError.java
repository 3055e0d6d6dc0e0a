package com.sybelio.network.api;

/**
 * A failed request: the answer if there was one (null when nothing came back), a message, the
 * cause and the error code.
 */
public class NetworkError {

    private final NetworkResponse mNetworkResponse;
    private final String mMessage;
    private final Throwable mCause;
    private final int mErrorCode;

    public NetworkError(NetworkResponse response, String message, Throwable cause, int errorCode) {
        mNetworkResponse = response;
        mMessage = message;
        mCause = cause;
        mErrorCode = errorCode;
    }

    public NetworkError(NetworkResponse response, String message, int errorCode) {
        this(response, message, null, errorCode);
    }

    public NetworkResponse getNetworkResponse() {
        return mNetworkResponse;
    }

    public String getMessage() {
        if (mCause != null && mCause.getMessage() != null) {
            return mMessage + ": " + mCause.getMessage();
        }
        return mMessage;
    }

    public Throwable getCause() {
        return mCause;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
