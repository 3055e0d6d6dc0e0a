/*
 * Converts a raw response string into a list of ADInfoItem objects read from the "ad_list" array.
 * It records error code 0 on success, or 2002 when the text is not a JSON object. parseRawData is
 * the only builder shown and fills the instance through setAdItems.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.ADInfoItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListResponse extends BaseApiResponse {

    /**
     * Stays null when parsing fails, because the catch path never reaches setAdItems.
     */
    private List<ADInfoItem> adItems;

    public static AdListResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        AdListResponse adListResponse = new AdListResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            JSONArray adArray = jsonObject.optJSONArray("ad_list");
            List<ADInfoItem> adItems = new ArrayList<ADInfoItem>();
            if (adArray != null) {
                int len = adArray.length();
                for (int i = 0; i < len; i++) {
                    // Each element is turned back into its JSON text by optString and then mapped
                    // by the shared GsonUtils instance, so list order matches the array order.
                    adItems.add(GsonUtils.getGsson().fromJson(
                            adArray.optString(i), ADInfoItem.class));
                }
            }
            adListResponse.setAdItems(adItems);
            adListResponse.setErrorCode(0);
        } catch (JSONException e) {
            adListResponse
                    .setErrorCode(2002);
            e.printStackTrace();
        }
        return adListResponse;
    }

    public void setAdItems(List<ADInfoItem> adItems) {
        this.adItems = adItems;
    }


    public List<ADInfoItem> getAdItems() {
        return adItems;
    }

}
