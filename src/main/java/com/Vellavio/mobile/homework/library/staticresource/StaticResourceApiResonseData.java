/*
 * Holds the result of the static-resource request: the parsed resource-path overrides, the domain
 * whitelist and the business error details. parseRawData turns a successful response body into an
 * instance, and StaticResourceDataParse fills the error fields when the result is not a success.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.google.gson.Gson;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticResourceApiResonseData extends ApiResponseData {
    /* 静态资源信息 */
    private StaticResourceInfo resourceInfo;
    private List<String> domainList;
    /* 错误信息 */
    private String mErrorMsg = "";
    /**
     * Stays -1 unless the parser sets a business code from a non-success result.
     */
    private int mBusinessErrorCode = -1;

    /**
     * Returns null for an invalid input string. Otherwise it returns an instance, with error code
     * 0 when parsing succeeds and 2002 when a JSONException is thrown.
     */
    public static StaticResourceApiResonseData parseRawData(String jsonString) {
        if (!Utils.isStrValid(jsonString)) {
            return null;
        }

        StaticResourceApiResonseData paymentAciontResponseData = new StaticResourceApiResonseData();

        try {
            JSONObject jsobObject = new JSONObject(jsonString);
            // The resources object is read back as text and mapped with Gson. When the key is
            // absent, optString gives an empty string and Gson yields null, so resourceInfo stays
            // null.
            String infoString = jsobObject.optString("resources");
            Gson gson = GsonUtils.getGsson();
            StaticResourceInfo resourceInfo = gson.fromJson(infoString, StaticResourceInfo.class);
            JSONArray domainArray = jsobObject.optJSONArray("domain_white_list");
            // The list is never null. A missing or empty domain_white_list leaves it empty, and
            // changeStaticResource treats that as keeping the current whitelist.
            List<String> domainList = new ArrayList<>();
            if (null != domainArray && domainArray.length() > 0) {
                for (int i = 0; i < domainArray.length(); i ++) {
                    domainList.add(domainArray.optString(i));
                }
            }
            paymentAciontResponseData.setDomainList(domainList);
            paymentAciontResponseData.setResourceInfo(resourceInfo);
            paymentAciontResponseData.setErrorCode(0);
        } catch (JSONException e) {
            paymentAciontResponseData.setErrorCode(2002);
            e.printStackTrace();
        }

        return paymentAciontResponseData;
    }

    public StaticResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(StaticResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public String getmErrorMsg() {
        return mErrorMsg;
    }

    public void setmErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

    public int getmBusinessErrorCode() {
        return mBusinessErrorCode;
    }

    public void setmBusinessErrorCode(int mBusinessErrorCode) {
        this.mBusinessErrorCode = mBusinessErrorCode;
    }

    public void setDomainList(List<String> domainList) {
        this.domainList = domainList;
    }

    public List<String> getDomainList() {
        return domainList;
    }
}
