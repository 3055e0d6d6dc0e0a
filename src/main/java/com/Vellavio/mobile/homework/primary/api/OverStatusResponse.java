/*
 * Parses the overall status reply into an OverallStatus with the shared Gson instance, and on
 * success also stores the raw string on the response through setRawData.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.OverallStatus;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * 类描述：整体状态
 */
public class OverStatusResponse extends BaseApiResponse {
    private OverallStatus data;

    /**
     * Returns null when Utils.isStrValid rejects rawData; a Gson failure is printed and sets error
     * code 2002, and in that case the raw data is never stored.
     */
    public static OverStatusResponse parseRawData(String rawData) {
        OverStatusResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new OverStatusResponse();
            try {
                OverallStatus data = GsonUtils.getGsson().fromJson(rawData, OverallStatus.class);
                response.setData(data);
                response.setRawData(rawData);
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(2002);
            }
        }
        return response;
    }

    public OverallStatus getData() {
        return data;
    }

    public void setData(OverallStatus data) {
        this.data = data;
    }
}
