/*
 * Parses a raw response into a list of LastListenCatalog items from "workbook_homework_list", plus
 * the integer "workbook_homework_standard". It sets error code 0 on success, or 2002 when the text
 * is not a JSON object. parseRawData stores both values through the setters, and getCatalogs and
 * getStandard read them back.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.LastListenCatalog;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastListenCatalogListResponse extends BaseApiResponse {

    /**
     * Initialized to an empty list, so a failed parse still leaves getCatalogs non-null.
     */
    private List<LastListenCatalog> catalogs = new ArrayList<LastListenCatalog>();
    /**
     * Stays 0 when the parse fails, because setStandard is skipped on the catch path.
     */
    private int standard;

    public static LastListenCatalogListResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        LastListenCatalogListResponse lastListenCatalogListResponse = new LastListenCatalogListResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // A missing or non-array value gives null, which skips the loop and stores an empty
            // list.
            JSONArray listenArray = jsonObject.optJSONArray("workbook_homework_list");
            List<LastListenCatalog> lastListenCatalogs = new ArrayList<LastListenCatalog>();
            if (listenArray != null) {
                int len = listenArray.length();
                for (int i = 0; i < len; i++) {
                    // Each array element is rendered as JSON text by optString and mapped onto
                    // LastListenCatalog, keeping the array order.
                    lastListenCatalogs.add(GsonUtils.getGsson().fromJson(
                            listenArray.optString(i), LastListenCatalog.class));
                }
            }
            // optInt returns 0 when the key is absent or not numeric. A missing standard is
            // therefore indistinguishable from a real 0.
            int standard = jsonObject.optInt("workbook_homework_standard");
            lastListenCatalogListResponse.setCatalogs(lastListenCatalogs);
            lastListenCatalogListResponse.setStandard(standard);
            lastListenCatalogListResponse.setErrorCode(0);
        } catch (JSONException e) {
            lastListenCatalogListResponse
                    .setErrorCode(2002);
            e.printStackTrace();
        }
        return lastListenCatalogListResponse;
    }

    public List<LastListenCatalog> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<LastListenCatalog> catalogs) {
        this.catalogs = catalogs;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }
}
