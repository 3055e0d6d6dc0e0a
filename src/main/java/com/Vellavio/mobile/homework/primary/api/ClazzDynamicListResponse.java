/*
 * Maps a raw JSON body straight onto MyClassDynamicListData with the shared Gson instance and
 * stores the result on the response.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.MyClassDynamicListData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 * @file ClazzDynamicListResponse
 */
public class ClazzDynamicListResponse extends BaseApiResponse {
    private MyClassDynamicListData data;
    /**
     * Returns null when Utils.isStrValid rejects rawData; otherwise it sets the error code to 0,
     * and this method catches no exception from Gson.
     */
    public static ClazzDynamicListResponse parseRawData(String rawData) {
        ClazzDynamicListResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new ClazzDynamicListResponse();
            MyClassDynamicListData myClassDynamicListData = GsonUtils.getGsson().fromJson(rawData, MyClassDynamicListData.class);
            response.setData(myClassDynamicListData);
            response.setErrorCode(0);
        }
        return response;
    }

    public MyClassDynamicListData getData() {
        return data;
    }

    public void setData(MyClassDynamicListData data) {
        this.data = data;
    }
}
