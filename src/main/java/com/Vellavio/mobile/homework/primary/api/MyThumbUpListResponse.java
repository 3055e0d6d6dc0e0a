/*
 * Maps the raw JSON body onto MyThumbUpListData with the shared Gson instance and stores the
 * result on the response.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.MyThumbUpListData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class MyThumbUpListResponse extends BaseApiResponse {

    private MyThumbUpListData data;
    /**
     * Returns null when Utils.isStrValid rejects rawData; otherwise it sets error code 0 without
     * catching any exception Gson may throw.
     */
    public static MyThumbUpListResponse parseRawData(String rawData) {
        MyThumbUpListResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new MyThumbUpListResponse();
            MyThumbUpListData myThumbUpListData = GsonUtils.getGsson().fromJson(rawData, MyThumbUpListData.class);
            response.setData(myThumbUpListData);
            response.setErrorCode(0);
        }
        return response;
    }

    public MyThumbUpListData getData() {
        return data;
    }

    public void setData(MyThumbUpListData data) {
        this.data = data;
    }


}
