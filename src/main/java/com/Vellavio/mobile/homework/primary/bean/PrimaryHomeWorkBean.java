/*
 * Holds a URL, its parameter string and a record flag, and converts lists of these beans to and
 * from a JSON array string. The build method turns each bean into JSON text with Gson and stores
 * it in the array as a string element. The parse method reverses exactly that, so the two methods
 * must be used as a pair.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PrimaryHomeWorkBean {

    @SerializedName("load_url")
    private String mLoadUrl = "";

    @SerializedName("load_params")
    private String mLoadParams = "";

    @SerializedName("isRecord")
    private boolean isRecord = false;

    public PrimaryHomeWorkBean(String loadUrl, String loadParams, boolean isRecord) {
        this.mLoadUrl = loadUrl;
        this.mLoadParams = loadParams;
        this.isRecord = isRecord;
    }

    public String getLoadUrl() {
        return mLoadUrl;
    }

    public String getLoadParams() {
        return mLoadParams;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public static String buildHomeWorkBeanList(List<PrimaryHomeWorkBean> params) {
        JSONArray list = new JSONArray();

        for (PrimaryHomeWorkBean param : params) {
            // Each element is a JSON string, so a list of two beans becomes an array of two quoted
            // JSON texts rather than two nested objects.
            list.put(GsonUtils.getGsson().toJson(param));
        }
        String result = list.toString();
        return result;
    }

    public static List<PrimaryHomeWorkBean> parseHomeWorkBeanList(String params) {
        List<PrimaryHomeWorkBean> list = new ArrayList<PrimaryHomeWorkBean>();
        // Any exception, such as one from malformed text, is swallowed, and the method returns the
        // beans parsed before it, which may be none.
        try {
            JSONArray arrayList = new JSONArray(params);
            for (int index = 0; index < arrayList.length(); index++) {
                PrimaryHomeWorkBean bean = GsonUtils.getGsson().fromJson(arrayList.optString(index),
                        PrimaryHomeWorkBean.class);
                list.add(bean);
            }
        } catch (Exception e) {
        }

        return list;
    }
}
