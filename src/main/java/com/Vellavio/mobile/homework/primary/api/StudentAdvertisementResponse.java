/*
 * Deserializes a raw advertisement reply into PrimaryStudentAdvertisementInfo with Gson; blank
 * input gives null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentAdvertisementInfo;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 广告信息
 *
 */
public class StudentAdvertisementResponse extends BaseApiResponse {
    public static StudentAdvertisementResponse parseRawData(String res_data) {
        if (!Utils.isStrValid(res_data)) {
            return null;
        }
        StudentAdvertisementResponse response = new StudentAdvertisementResponse();
        // Any exception during deserialization is caught, leaving advertisementInfo null and
        // setting error code 2002; success sets 0.
        try {
            PrimaryStudentAdvertisementInfo advertisementInfo = GsonUtils.getGsson().fromJson(res_data, PrimaryStudentAdvertisementInfo.class);
            response.setAdvertisementInfo(advertisementInfo);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    /**
     * Stays null until parseRawData stores a parsed value through the setter.
     */
    private PrimaryStudentAdvertisementInfo advertisementInfo;

    public PrimaryStudentAdvertisementInfo getAdvertisementInfo() {
        return advertisementInfo;
    }

    public void setAdvertisementInfo(PrimaryStudentAdvertisementInfo advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }
}
