/*
 * Parses the JSON reply of a plugin update check into a list of PluginUpgradeInfo, one per element
 * of the array "d", each mapped by the app's Gson instance. parseRawData is the entry point. It
 * sets error code 0 when the text parses and 2002 when it is not valid JSON. The result code and
 * message are only stored through their setters, and they appear only in toString.
 */
package com.sybelio.library.extplugin.api;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parsed plugin update-check reply: the list "d" of upgrade infos, one per plugin, or the result
 * code and message of a failed check.
 */
public class UpdatePluginResponseData extends ApiResponseData {

    private List<PluginUpgradeInfo> mInfos = new ArrayList<PluginUpgradeInfo>();
    private int mResultCode;
    private String mResultMessage;

    /**
     * Invalid raw text, as Utils.isStrValid judges it, gives null instead of an object with an
     * error code. A reply without "d" gives an empty list with error code 0.
     */
    public static UpdatePluginResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        UpdatePluginResponseData responseData = new UpdatePluginResponseData();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            JSONArray array = jsonObject.optJSONArray("d");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // An element that is not a JSON object throws JSONException, which ends the
                    // loop and sets 2002. Infos added before that element stay in the list.
                    responseData.mInfos.add(GsonUtils.getGsson().fromJson(array.getJSONObject(i).toString(), PluginUpgradeInfo.class));
                }
            }
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            e.printStackTrace();
            responseData.setErrorCode(2002);
        }
        return responseData;
    }

    public List<PluginUpgradeInfo> d() {
        return mInfos;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        mResultMessage = resultMessage;
    }

    @Override
    public String toString() {
        return "UpdatePluginResponseData{d=" + mInfos + ", result=" + mResultCode + ", message=" + mResultMessage + "}";
    }

    /**
     * Gson fills the private fields directly from JSON keys of the same names; the class has
     * getters but no setters.
     */
    public static class PluginUpgradeInfo implements Serializable {
        private String productId;
        private String apkVer;
        private String apkUrl;
        private String apkMD5;
        private String upgradeType;

        public String getProductId() {
            return productId;
        }

        public String getApkVer() {
            return apkVer;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getApkMD5() {
            return apkMD5;
        }

        public String getUpgradeType() {
            return upgradeType;
        }

        @Override
        public String toString() {
            return "PluginUpgradeInfo{productId=" + productId + ", apkVer=" + apkVer + ", apkUrl=" + apkUrl
                    + ", apkMD5=" + apkMD5 + ", upgradeType=" + upgradeType + "}";
        }
    }
}
