/*
 * Parses a raw JSON body into a list of LastListenCatalog items read from its content_list array,
 * and records success or a parse failure as an error code on the response.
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

public class CatalogListResponse extends BaseApiResponse {
    private List<LastListenCatalog> catalogList = new ArrayList<LastListenCatalog>();

    /**
     * Returns null when Utils.isStrValid rejects rawData; otherwise it returns a response whose
     * error code is 0 on success, or 2002 if the body is not a JSON object.
     */
    public static CatalogListResponse parseRawData(String rawData) {
        CatalogListResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new CatalogListResponse();
            try {
                JSONObject body = new JSONObject(rawData);
                JSONArray ja =  body.optJSONArray("content_list");
                List<LastListenCatalog> catalogList = new ArrayList<LastListenCatalog>();
                // A missing or non-array content_list still counts as success and yields an empty
                // list; for example, {} gives zero items and error code 0.
                if (ja != null){
                    for (int i = 0; i < ja.length(); i++) {
                        catalogList.add(GsonUtils.getGsson().fromJson(ja.optString(i), LastListenCatalog.class));
                    }
                }
                response.setCatalogList(catalogList);
                response.setErrorCode(0);
            } catch (JSONException e) {
                response.setErrorCode(2002);
                e.printStackTrace();
            }
        }
        return response;
    }

    public List<LastListenCatalog> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<LastListenCatalog> catalogList) {
        this.catalogList = catalogList;
    }
}
