/*
 * Deserializes the raw body into MyVisitListData through the shared Gson instance and keeps it as
 * the response data.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.MyVisitListData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * @file MyVisitListResponse
 */
public class MyVisitListResponse extends BaseApiResponse {

    private MyVisitListData data;
    /**
     * A string that Utils.isStrValid rejects gives null; any other input sets error code 0, and
     * Gson exceptions are not caught here but reach the caller.
     */
    public static MyVisitListResponse parseRawData(String rawData) {
        MyVisitListResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new MyVisitListResponse();
            MyVisitListData myVisitListData = GsonUtils.getGsson().fromJson(rawData, MyVisitListData.class);
            response.setData(myVisitListData);
            response.setErrorCode(0);
        }
        return response;
    }

    public MyVisitListData getData() {
        return data;
    }

    public void setData(MyVisitListData data) {
        this.data = data;
    }
}
