/*
 * Parses the JSON text of an update check into a response object that carries an UpdateInfo. As a
 * side effect, it writes four list strings from that JSON into shared preferences. The outer
 * parseRawData returns null for input that Utils.isStrValid rejects. Otherwise it returns a
 * response whose error code is 0 on success or 2002 when the text is not a valid JSON object. The
 * nested UpdateInfo reads every field with opt* calls, so a missing key gives a default value
 * instead of an exception.
 */
package com.sybelio.download.update.request;

import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateApiResponseData extends ApiResponseData {

    private UpdateInfo mUpdateInfo;

    /**
     * The text is parsed twice. It is parsed once here, then re-serialized with toString and
     * parsed again inside UpdateInfo.parseRawData. A JSONException from either parse ends in the
     * catch below.
     */
    public static UpdateApiResponseData parseRawData(String rawData) {

        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        UpdateApiResponseData responseData = new UpdateApiResponseData();
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(rawData);
            UpdateInfo updateInfo = UpdateInfo.parseRawData(jsonObject.toString());
            responseData.setUpdateInfo(updateInfo);
            // The success code is set only after UpdateInfo parsing, including its preference
            // writes, has finished without throwing.
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure mUpdateInfo stays null, so callers should check the error code before
            // calling getUpdateInfo.
            responseData.setErrorCode(2002);
        }
        return responseData;
    }

    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
    }

    /**
     * This class is Serializable with a fixed serialVersionUID. Keep that value when changing
     * fields so that earlier serialized instances still deserialize.
     */
    public static class UpdateInfo implements Serializable {

        private static final long serialVersionUID = -5017460666407783094L;
        private boolean crawlFlag;
        private boolean upGrade = false;
        private String apkVersion; // apk版本
        private String apkSize; // apk大小
        private String apkUrl; // apk下载地址
        private String apkMD5;// apkMD5值
        /**
         * The patch fields are public and are assigned directly in parseRawData, with no
         * accessors.
         */
        public String patchUrl;// patch下载地址
        public String patchSize; // patch大小
        public String patchMD5;// patchMD5值
        private int upgradeType; // 升级类型
        private String description; // 描述
        private int updateTime;

        /**
         * Missing keys give defaults: false for booleans, an empty string for optString, and 0 for
         * ints. The method returns null only for an empty string, and it throws JSONException when
         * the text is not a JSON object.
         */
        public static UpdateInfo parseRawData(String rawDataString) throws JSONException {
            if (Utils.isStringEmpty(rawDataString)) {
                return null;
            }

            UpdateInfo result = new UpdateInfo();

            JSONObject object = new JSONObject(rawDataString);
            result.setUpGrade(object.optBoolean("upgrade"));
            result.setApkVersion(object.optString("apkVer"));
            result.setApkSize(object.optString("apkSize"));
            result.setApkUrl(object.optString("apkUrl"));
            result.setApkMD5(object.optString("apkMD5"));
            result.patchSize = object.optString("patchSize");
            result.patchUrl = object.optString("patchUrl");
            result.patchMD5 = object.optString("patchMD5");
            result.setUpgradeType(object.optInt("upgradeType"));
            result.setDescription(object.optString("description"));
            result.setUpdateTime(object.optInt("updateTime"));
            result.setCrawlFlag(object.optBoolean("crawlFlag"));
            // Every successful parse writes all four list keys under "shared_preferences_set".
            // When a key is absent, an empty string is written, so a list stored from an earlier
            // response is cleared rather than kept. The writes happen even if the caller later
            // discards the result.
            if (object.has("closeCrosswalkList")) {
                SharedPreferencesManager.putString("shared_preferences_set", "shared_user_crosswalk_list", object.optString("closeCrosswalkList"));
            } else {
                SharedPreferencesManager.putString("shared_preferences_set", "shared_user_crosswalk_list", "");
            }
            if (object.has("wonderCloseCrosswalkList")) {
                SharedPreferencesManager.putString("shared_preferences_set", "shared_user_crosswalk_list_wonder", object.optString("wonderCloseCrosswalkList"));
            } else {
                SharedPreferencesManager.putString("shared_preferences_set", "shared_user_crosswalk_list_wonder", "");
            }

            if (object.has("closeHardwareAccelerationList")) {
                SharedPreferencesManager.putString("shared_preferences_set", "closeHardwareAccelerationList", object.optString("closeHardwareAccelerationList"));
            } else {
                SharedPreferencesManager.putString("shared_preferences_set", "closeHardwareAccelerationList", "");
            }
            if (object.has("liveRoomCloseAccelerationList")) {
                SharedPreferencesManager.putString("shared_preferences_set", "liveRoomCloseAccelerationList", object.optString("liveRoomCloseAccelerationList"));
            } else {
                SharedPreferencesManager.putString("shared_preferences_set", "liveRoomCloseAccelerationList", "");
            }

            return result;
        }

        public boolean isCrawlFlag() {
            return crawlFlag;
        }

        public void setCrawlFlag(boolean crawlFlag) {
            this.crawlFlag = crawlFlag;
        }

        public boolean isUpGrade() {
            return upGrade;
        }

        public void setUpGrade(boolean upGrade) {
            this.upGrade = upGrade;
        }

        public String getApkVersion() {
            return apkVersion;
        }

        public void setApkVersion(String apkVersion) {
            this.apkVersion = apkVersion;
        }

        public String getApkSize() {
            return apkSize;
        }

        public void setApkSize(String apkSize) {
            this.apkSize = apkSize;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public String getApkMD5() {
            return apkMD5;
        }

        public void setApkMD5(String apkMD5) {
            this.apkMD5 = apkMD5;
        }

        public int getUpgradeType() {
            return upgradeType;
        }

        public void setUpgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }
}
