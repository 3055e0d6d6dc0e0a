package com.Vellavio.mobile.homework.library.api;

/**
 * The answer to a request sent for a web page: the body as it came, handed back to the page.
 */
public class ApiResponse extends com.sybelio.network.api.ApiResponse {
    private String mRawData = "";

    public String getRawData() {
        return mRawData;
    }

    public void setRawData(String rawData) {
        mRawData = rawData == null ? "" : rawData;
    }
}
