/*
 * Extracts session_key from a raw JSON response with org.json. It sets error code 0 on success and
 * 2002 on any exception.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONObject;

/**
 * session key 返回解析
 * 
 */
public class SessionKeyApiResponseData extends MainApiResponseData {

    private String sessionKey;

    public static SessionKeyApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        SessionKeyApiResponseData sessionKeyResponseData = new SessionKeyApiResponseData();

        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // optString gives an empty string when session_key is absent, so a response without it
            // still counts as success.
            sessionKeyResponseData.setSessionKey(jsonObject.optString("session_key"));
            sessionKeyResponseData.setErrorCode(0);
        } catch (Exception e) {
            sessionKeyResponseData.setErrorCode(2002);
        }

        return sessionKeyResponseData;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
