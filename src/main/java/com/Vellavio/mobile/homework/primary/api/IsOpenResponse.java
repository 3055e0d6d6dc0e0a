/*
 * Reads the isOpen flag from a raw JSON reply; blank input gives null and malformed JSON gives
 * error code 2002.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否开启
 * 
 */
public class IsOpenResponse extends BaseApiResponse {
    public static IsOpenResponse parseRawData(String res_data) {
        if (!Utils.isStrValid(res_data)) {
            return null;
        }
        IsOpenResponse response = new IsOpenResponse();
        try {
            JSONObject jsonObject = new JSONObject(res_data);
            // A reply without an isOpen key counts as true, so {} yields isOpen true.
            response.setIsOpen(jsonObject.optBoolean("isOpen",true));
            response.setErrorCode(0);
        } catch (JSONException e) {
            response.setErrorCode(2002);
            e.printStackTrace();
        }
        return response;
    }

    private boolean isOpen;

    /**
     * Private, so only parseRawData sets the flag; after a JSON error it keeps its default false.
     */
    private void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean getIsOpen() {
        return isOpen;
    }
}
