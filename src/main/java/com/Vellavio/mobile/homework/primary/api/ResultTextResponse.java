/*
 * Extracts the "result" member of a JSON object reply into a string field, with error code 0 on
 * success and 2002 when JSONObject parsing fails.
 */
package com.Vellavio.mobile.homework.primary.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultTextResponse extends BaseApiResponse {
    private String result;

    public static ResultTextResponse parseRawData(String jsonData) {
        ResultTextResponse mResultTextResponse = new ResultTextResponse();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // An absent "result" member yields an empty string rather than null, still with code
            // 0.
            mResultTextResponse.setResult(jsonObject.optString("result"));
            mResultTextResponse.setErrorCode(0);
        } catch (JSONException e) {
            mResultTextResponse.setErrorCode(2002);
        }
        return mResultTextResponse;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
