/*
 * Turns the task-list response body into a CheckResponseData. Text that is not JSON yields null,
 * and a body without success set to true yields an empty object carrying error code 2002. A
 * successful body is parsed again in full by CheckResponseData.parseRawData.
 */
package com.sybelio.library.checknetwork.http;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测接口数据解析类。
 */
public class CheckDataParser<R extends CheckResponseData> implements ApiDataParser<R> {

    private static final String SUCCESS_KEY = "success";

    @SuppressWarnings("unchecked") public R parse(String data) throws ApiException {
        return parseResponse(data);
    }

    /**
     * 以下为value值，key值枚举如下
     */
    enum CommonResponse {

        RES_RESULT_CODE("result"),
        RES_ERROR_ERROR_CODE("error_code"),
        RES_ERROR_MESSAGE("message");

        public String mText;

        CommonResponse(String mText) {
            this.mText = mText;
        }
    }

    public final R parseResponse(String data) throws ApiException {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // A missing success key counts as false.
        boolean validSuccess = jsonObject.optBoolean(SUCCESS_KEY);
        CheckResponseData responseData = new CheckResponseData();
        if (validSuccess) {
            responseData = CheckResponseData.parseRawData(data);
        }else {
            responseData.setErrorCode(2002);
        }
        // The cast is unchecked; the object is built as a plain CheckResponseData whatever R is.
        return (R) responseData;
    }
}
