/*
 * Maps the whole raw response onto a HabitListBean in one conversion and sets error code 0. It
 * returns null when Utils.isStrValid rejects the input.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.HabitListBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class HabitListResponse extends BaseApiResponse {

    private HabitListBean habitList;

    public static HabitListResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        HabitListResponse habitListResponse = new HabitListResponse();
        // Any exception from this conversion propagates, since the method has no catch.
        habitListResponse.setHabitList(GsonUtils.getGsson().fromJson(rawData, HabitListBean.class));
        habitListResponse.setErrorCode(0);

        return habitListResponse;
    }

    public HabitListBean getHabitList() {
        return habitList;
    }

    public void setHabitList(HabitListBean habitList) {
        this.habitList = habitList;
    }

}
