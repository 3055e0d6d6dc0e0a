/*
 * Deserializes the whole raw body into a HabitTaskTabsBean with the shared Gson instance and keeps
 * it as the response data.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.HabitTaskTabsBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class HabitTaskTabsResponse extends BaseApiResponse {
    private HabitTaskTabsBean data;
    /**
     * Returns null when Utils.isStrValid rejects rawData; otherwise it sets error code 0, and this
     * method catches no exception.
     */
    public static HabitTaskTabsResponse parseRawData(String rawData) {
        HabitTaskTabsResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new HabitTaskTabsResponse();
            HabitTaskTabsBean taskTabsBean = GsonUtils.getGsson().fromJson(rawData, HabitTaskTabsBean.class);
            response.setData(taskTabsBean);
            response.setErrorCode(0);
        }
        return response;
    }

    public HabitTaskTabsBean getData() {
        return data;
    }

    public void setData(HabitTaskTabsBean data) {
        this.data = data;
    }
}
