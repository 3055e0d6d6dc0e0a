/*
 * Parses the change-password reply and keeps the session_key string from the body.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class ChangePasswordResponse extends BaseApiResponse {
    private String sessionKey;

    /**
     * Returns null when Utils.isStrValid rejects rawData; a body that is not a JSON object sets
     * error code 2002, and a missing session_key yields an empty string with error code 0.
     */
    public static ChangePasswordResponse parseRawData(String rawData) {
        ChangePasswordResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new ChangePasswordResponse();
            try {
                JSONObject body = new JSONObject(rawData);
                response.setSessionKey(body.optString("session_key"));
                response.setErrorCode(0);
            } catch (Exception e) {
                response.setErrorCode(2002);
            }
        }
        return response;

    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
