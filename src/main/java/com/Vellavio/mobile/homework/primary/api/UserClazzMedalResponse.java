/*
 * Deserialises the whole response body into one class medal bean with the shared Gson instance;
 * parseRawData returns null for a string that Utils.isStrValid rejects, otherwise error code 0 on
 * success or 2002 if Gson throws.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.UserClazzMedalBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class UserClazzMedalResponse extends BaseApiResponse {
    private UserClazzMedalBean userClazzMedal;



    public static UserClazzMedalResponse parseRawData(String rawData) {

        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        UserClazzMedalResponse userClazzMedalResponse = new UserClazzMedalResponse();
        try {
            userClazzMedalResponse.setUserClazzMedal(GsonUtils.getGsson().fromJson(rawData, UserClazzMedalBean.class));
            userClazzMedalResponse.setErrorCode(0);
        } catch (Exception e) {
            userClazzMedalResponse.setErrorCode(2002);
        }

        return userClazzMedalResponse;

    }

    public UserClazzMedalBean getUserClazzMedal() {
        return userClazzMedal;
    }

    public void setUserClazzMedal(UserClazzMedalBean userClazzMedal) {
        this.userClazzMedal = userClazzMedal;
    }

}
