/*
 * Reads the result string from the reply to the security info upload.
 */
package com.Vellavio.mobile.homework.primary.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：安全信息上传
 *
 */
public class SecurityAddResponse extends BaseApiResponse {
    private String result;

    public String getResult() {
        return result;
    }

    /**
     * Creates the response before any input check, so a body that is not a JSON object returns an
     * object with error code 2002, and a missing result key gives an empty string.
     */
    public static SecurityAddResponse parseRawData(String rawData) {
        SecurityAddResponse response = new SecurityAddResponse();
        try {
            JSONObject body = new JSONObject(rawData);
            response.setResult(body.optString("result"));
            response.setErrorCode(0);
        } catch (JSONException e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
