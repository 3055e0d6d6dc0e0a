/*
 * Reads the "result" member of a JSON reply as text, setting error code 0, or 2002 when the reply
 * is not a JSON object.
 */
package com.Vellavio.mobile.homework.primary.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultStringDataResponse extends BaseApiResponse {
    private String result;

    public static ResultStringDataResponse parseRawData(String jsonData) {
        ResultStringDataResponse resultStringResponse = new ResultStringDataResponse();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString gives "" when "result" is absent, so a missing member still counts as
            // success.
            resultStringResponse.setResult(jsonObject.optString("result"));
            resultStringResponse.setErrorCode(0);
        } catch (JSONException e) {
            resultStringResponse.setErrorCode(2002);
        }
        return resultStringResponse;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
