/*
 * Parses a server reply into a list of classmates by walking the JSON array under "users" and
 * mapping each element to PrimaryClazzMate with Gson. A missing array yields an empty list with
 * error code 0. A parse failure leaves the list empty and sets error code 2002. Input rejected by
 * Utils.isStrValid returns null instead of a response.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryClazzMate;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClazzMateListResponse extends BaseApiResponse {

    private List<PrimaryClazzMate> clazzMates = new ArrayList<PrimaryClazzMate>();

    public static ClazzMateListResponse parseRawData(String result) {
        if (!Utils.isStrValid(result)) {
            return null;
        }
        ClazzMateListResponse clazzMateResponse = new ClazzMateListResponse();
        List<PrimaryClazzMate> clazzMates = new ArrayList<PrimaryClazzMate>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray clazzMateJsons = jsonObject.optJSONArray("users");
            if (clazzMateJsons != null) {
                for (int i = 0; i < clazzMateJsons.length(); i++) {
                    // optString turns each element back into JSON text so Gson can map it on its
                    // own.
                    PrimaryClazzMate clazzMate = GsonUtils.getGsson().fromJson(clazzMateJsons.optString(i), PrimaryClazzMate.class);
                    clazzMates.add(clazzMate);
                }
            }

            clazzMateResponse.setClazzMates(clazzMates);
            clazzMateResponse.setErrorCode(0);
        } catch (Exception e) {
            clazzMateResponse.setErrorCode(2002);
        }
        return clazzMateResponse;
    }


    public List<PrimaryClazzMate> getClazzMates() {
        return clazzMates;
    }

    public void setClazzMates(List<PrimaryClazzMate> clazzMates) {
        this.clazzMates = clazzMates;
    }
}
