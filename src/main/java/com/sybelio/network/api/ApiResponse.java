package com.sybelio.network.api;

/**
 * A parsed answer that also keeps the HTTP status it came with (the response base of the
 * calculation modules and of the web request bridge).
 */
public class ApiResponse extends ApiResponseData {

    private int mStatusCode;

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
