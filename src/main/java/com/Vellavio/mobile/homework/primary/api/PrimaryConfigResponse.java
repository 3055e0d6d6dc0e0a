/*
 * Holds the primary configuration read from a JSON reply: two one-check booleans, a teacher tips
 * string, a check point function name and a zip URL. parseRawData fills these through the setters
 * and records success or failure as an error code.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class PrimaryConfigResponse extends BaseApiResponse {


    /**
     * These fields are package-private and stay at false or null until parseRawData sets them.
     */
    boolean isOneCheck;
    boolean isOneCheckAbTest;
    String customizeHomeworkTeacherTips;
    String checkPointFunctionName;
    String zipUrl;

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getCheckPointFunctionName() {
        return checkPointFunctionName;
    }

    public void setCheckPointFunctionName(String checkPointFunctionName) {
        this.checkPointFunctionName = checkPointFunctionName;
    }

    public boolean isOneCheck() {
        return isOneCheck;
    }

    public void setOneCheck(boolean isOneCheck) {
        this.isOneCheck = isOneCheck;
    }

    public boolean isOneCheckAbTest() {
        return isOneCheckAbTest;
    }

    public void setOneCheckAbTest(boolean isOneCheckAbTest) {
        this.isOneCheckAbTest = isOneCheckAbTest;
    }

    public void setCustomizeHomeworkTeacherTips(String customizeHomeworkTeacherTips) {
        this.customizeHomeworkTeacherTips = customizeHomeworkTeacherTips;
    }

    public String getCustomizeHomeworkTeacherTips() {
        return customizeHomeworkTeacherTips;
    }

    public static PrimaryConfigResponse parseRawData(String rawData) {
        PrimaryConfigResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new PrimaryConfigResponse();
            try {
                JSONObject body = new JSONObject(rawData);
                // getJSONObject throws when info is missing or is not an object; that lands in the
                // catch, gives error code 2002 and leaves every field at its default.
                JSONObject info = body.getJSONObject("info");
                response.setOneCheck(info.optBoolean("isOneCheck"));
                // The JSON key is spelled isOneCheckABtest, which differs in case from the field;
                // an absent boolean reads as false.
                response.setOneCheckAbTest(info.optBoolean("isOneCheckABtest"));
                // This value is read from the top-level body, not from info, and a missing key
                // yields an empty string.
                response.setCustomizeHomeworkTeacherTips(body.optString("customize_homework_teacher_tips"));
                response.setCheckPointFunctionName(info.optString("checkPointFunctionName"));
                response.setZipUrl(info.optString("zipUrl"));
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(2002);
            }
        }
        return response;
    }

}
