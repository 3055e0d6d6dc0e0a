/*
 * Reads the result string out of the verify-code reply into a response object.
 */
package com.Vellavio.mobile.homework.primary.api;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVerifyCodeResponse extends BaseApiResponse {
    private String result;

    /**
     * Builds the response before any input check, so a body that is not a JSON object returns an
     * object with error code 2002 rather than null.
     */
    public static GetVerifyCodeResponse parseRawData(String rawData) {
        GetVerifyCodeResponse response = new GetVerifyCodeResponse();
        try {
            JSONObject body = new JSONObject(rawData);
            response.setResult(body.optString("result"));
            response.setErrorCode(0);
        } catch (JSONException e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
