/*
 * Deserializes the full raw response into a HabitOutcomeListBean using the shared GsonUtils
 * instance, then tags the wrapper with error code 0. Input rejected by Utils.isStrValid produces
 * null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.HabitOutcomeListBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class HabitOutcomeListResponse extends BaseApiResponse {

    private HabitOutcomeListBean outcomeList;

    public static HabitOutcomeListResponse parseRawData(String rawData) {
        if(!Utils.isStrValid(rawData)){
            return null;
        }

        HabitOutcomeListResponse habitOutcomeListResponse = new HabitOutcomeListResponse();
        // A conversion failure propagates out of parseRawData, because nothing here catches it.
        habitOutcomeListResponse.setOutcomeList(GsonUtils.getGsson().fromJson(rawData, HabitOutcomeListBean.class));
        habitOutcomeListResponse.setErrorCode(0);

        return habitOutcomeListResponse;
    }

    public HabitOutcomeListBean getOutcomeList() {
        return outcomeList;
    }

    public void setOutcomeList(HabitOutcomeListBean outcomeList) {
        this.outcomeList = outcomeList;
    }

}
