/*
 * Reads the boolean "isOpen" flag from a raw JSON response. It marks the result with error code 0
 * on success, or 2002 when the text is not a JSON object.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchStatusResponse extends BaseApiResponse {
    private boolean open;
    public static SwitchStatusResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        SwitchStatusResponse switchStatusResponse = new SwitchStatusResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // Defaults to true when "isOpen" is missing or not a boolean, so absence reads as
            // open.
            switchStatusResponse.setOpen(jsonObject.optBoolean("isOpen", true));
            switchStatusResponse.setErrorCode(0);
        } catch (JSONException e) {
            switchStatusResponse.setErrorCode(2002);
            e.printStackTrace();
        }
        return switchStatusResponse;
    }

    /**
     * Private, so only parseRawData sets the flag; after a parse failure it stays false.
     */
    private void setOpen(boolean open){
        this.open = open;
    }

    public boolean isOpen(){
        return open;
    }
}
