/*
 * Parses a raw JSON response into an object holding an avatar URL, plus an error code that records
 * whether parsing worked. Callers use the static parseRawData factory and then read getAvatarUrl.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取头像url
 * */
public class AvatarUrlApiResponseData extends MainApiResponseData {
    private String avatarUrl;

    /**
     * Returns null when Utils.isStrValid rejects the input; otherwise it always returns an
     * instance. Error code 2002 is set only when the text is not valid JSON.
     */
    public static AvatarUrlApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        AvatarUrlApiResponseData responseData = new AvatarUrlApiResponseData();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // optString yields an empty string rather than null when avatar_url is absent, so a
            // response without it still gets error code 0.
            responseData.setAvatarUrl(jsonObject.optString("avatar_url"));
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
