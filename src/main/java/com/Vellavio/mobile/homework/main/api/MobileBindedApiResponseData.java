/*
 * Parses a raw JSON response into a flag for whether the mobile number is bound, plus an error
 * code that reports whether parsing succeeded.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Mobile是否是绑定的
 * */
public class MobileBindedApiResponseData extends MainApiResponseData {
    /**
     * Stays null if JSON parsing fails, because the setter is never reached; on success it holds a
     * non-null Boolean.
     */
    private Boolean mobileBinded;

    public static MobileBindedApiResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        MobileBindedApiResponseData responseData = new MobileBindedApiResponseData();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // optBoolean returns false when mobile_binded is missing or cannot be converted, so an
            // absent field reads as not bound rather than null.
            responseData.setMobileBinded(jsonObject.optBoolean("mobile_binded"));
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }
        return responseData;
    }

    public Boolean getMobileBinded() {
        return mobileBinded;
    }

    public void setMobileBinded(Boolean mobileBinded) {
        this.mobileBinded = mobileBinded;
    }
}
