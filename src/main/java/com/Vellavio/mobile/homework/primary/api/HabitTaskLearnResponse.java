/*
 * Maps the entire reply onto a HabitTaskLearnBean with Gson and keeps it for
 * getHabitTaskLearnBean. Input rejected by Utils.isStrValid yields null rather than a response.
 * Any exception during mapping is printed and becomes error code 2002, leaving the bean null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.HabitTaskLearnBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class HabitTaskLearnResponse extends BaseApiResponse {
    private HabitTaskLearnBean habitTaskLearnBean;

    public static HabitTaskLearnResponse parseRawData(String jsonData) {
        if (!Utils.isStrValid(jsonData)) {
            return null;
        }
        HabitTaskLearnResponse habitResponse = new HabitTaskLearnResponse();
        try {
            // Because the catch takes any Exception, a malformed reply never escapes this method
            // as a throw.
            HabitTaskLearnBean bean = GsonUtils.getGsson().fromJson(jsonData, HabitTaskLearnBean.class);
            habitResponse.setHabitTaskLearnBean(bean);
            habitResponse.setErrorCode(0);

        } catch (Exception e) {
            e.printStackTrace();
            habitResponse.setErrorCode(2002);
        }
        return habitResponse;
    }

    public HabitTaskLearnBean getHabitTaskLearnBean() {
        return habitTaskLearnBean;
    }

    public void setHabitTaskLearnBean(HabitTaskLearnBean habitTaskLearnBean) {
        this.habitTaskLearnBean = habitTaskLearnBean;
    }
}
