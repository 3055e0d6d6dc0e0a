/*
 * Base result type for these requests, carrying the raw body, an error message and a business
 * error code that BaseApiRequest checks before it reports success.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiResponseData;

public class BaseApiResponse extends ApiResponseData {

    /**
     * -1 means no business error; BaseApiRequest treats any other value as a failure.
     */
    private int mBusinessErrorCode = -1;

    private String mRawData;

    private String mErrorMessage;

    /**
     * Ignores rawData and returns an empty response with error code 0.
     */
    public static BaseApiResponse parseRawData(final String rawData) {
        BaseApiResponse response = new BaseApiResponse();
        response.setErrorCode(0);
        return response;
    }

    public String getRawData() {
        return mRawData;
    }

    public void setRawData(String mRawData) {
        this.mRawData = mRawData;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    public int getBusinessErrorCode() {
        return mBusinessErrorCode;
    }

    public void setBusinessErrorCode(int mBusinessErrorCode) {
        this.mBusinessErrorCode = mBusinessErrorCode;
    }
}
