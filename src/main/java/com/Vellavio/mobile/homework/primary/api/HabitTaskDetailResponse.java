/*
 * Turns the entire raw response into a HabitTaskDetailBean through the shared GsonUtils instance
 * and records error code 0. Input rejected by Utils.isStrValid returns null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class HabitTaskDetailResponse extends BaseApiResponse {

    private HabitTaskDetailBean taskDetail;

    public static HabitTaskDetailResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        HabitTaskDetailResponse habitTaskDetailResponse = new HabitTaskDetailResponse();
        // Nothing catches exceptions here, so a conversion failure propagates to the caller.
        habitTaskDetailResponse.setTaskDetail(GsonUtils.getGsson().fromJson(
                rawData, HabitTaskDetailBean.class));
        habitTaskDetailResponse.setErrorCode(0);

        return habitTaskDetailResponse;
    }

    public HabitTaskDetailBean getTaskDetail() {
        return taskDetail;
    }

    public void setTaskDetail(HabitTaskDetailBean taskDetail) {
        this.taskDetail = taskDetail;
    }

}
