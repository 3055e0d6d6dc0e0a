/*
 * Parses a medal index body into a UserMedalBean with Gson and wraps it in a response.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class UserMedalIndexResponse extends BaseApiResponse {
    private UserMedalBean medalBean;


    public static UserMedalIndexResponse parseRawData(final String rawData) {
        // Returns null instead of a response when rawData fails the isStrValid check.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        UserMedalIndexResponse response = new UserMedalIndexResponse();

        try {
            Gson gson = GsonUtils.getGsson();
            UserMedalBean bean = gson.fromJson(rawData, UserMedalBean.class);
            response.setMedalBean(bean);
            response.setErrorCode(0);
        } catch (Exception e) {
            // Any Gson failure is caught and marked with error code 2002; the bean stays unset.
            response.setErrorCode(2002);
        }


        return response;
    }

    public UserMedalBean getMedalBean() {
        return medalBean;
    }

    public void setMedalBean(UserMedalBean medalBean) {
        this.medalBean = medalBean;
    }
}
