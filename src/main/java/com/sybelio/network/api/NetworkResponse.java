package com.sybelio.network.api;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One HTTP answer: the status code, the headers, and getData(), a JSON object
 * {"statusCode": code, "body": text} that ApiRequest reads the body from. The parsed answer is
 * attached by ApiRequest, typed as the response the request names.
 */
public class NetworkResponse<R extends ApiResponseData> {

    private final int mStatusCode;
    private final String mBody;
    private final String mData;
    private final Map<String, List<String>> mHeaders;
    private R mApiResponseData;

    public NetworkResponse(int statusCode, String body, Map<String, List<String>> headers) {
        mStatusCode = statusCode;
        mBody = body;
        mHeaders = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        mData = wrap(statusCode, body);
    }

    static String wrap(int statusCode, String body) {
        try {
            org.json.JSONObject object = new org.json.JSONObject();
            object.put("statusCode", statusCode);
            object.put("body", body == null ? "" : body);
            return object.toString();
        } catch (org.json.JSONException e) {
            return "{}";
        }
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getData() {
        return mData;
    }

    public String getBody() {
        return mBody;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    public R getApiResponseData() {
        return mApiResponseData;
    }

    public void setApiResponseData(R apiResponseData) {
        mApiResponseData = apiResponseData;
    }
}
