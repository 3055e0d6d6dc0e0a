/*
 * Parses a raw JSON body into a HomeWorkItem through HomeWorkItem.parse and holds it as the
 * response data.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.HomeWorkItem;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkResponse extends BaseApiResponse {

    private HomeWorkItem data;

    /**
     * Returns null when Utils.isStrValid rejects rawData; a JSONException, whether from building
     * the object or from HomeWorkItem.parse, sets error code 2002 and leaves data null.
     */
    public static HomeWorkResponse parseRawData(String rawData) {
        HomeWorkResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new HomeWorkResponse();
            try {
                JSONObject obj = new JSONObject(rawData);
                HomeWorkItem homeWork = HomeWorkItem.parse(obj);
                response.setData(homeWork);
                response.setErrorCode(0);
            } catch (JSONException e) {
                response.setErrorCode(2002);
                e.printStackTrace();
            }
        }
        return response;
    }

    public HomeWorkItem getData() {
        return data;
    }

    public void setData(HomeWorkItem data) {
        this.data = data;
    }
}
