/*
 * Deserialises the whole response body into one user medal bean with the shared Gson instance,
 * setting error code 0 on success and 2002 on any exception; input that Utils.isStrValid rejects
 * returns null instead of a response.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.UserMedalBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class UserMedalResponse extends BaseApiResponse {
    private UserMedalBean userMedal;

    public static UserMedalResponse parseRawData(String rawData) {

        if (!Utils.isStrValid(rawData)) {
            return null;
        }

        UserMedalResponse userMedalResponse = new UserMedalResponse();
        try {
            userMedalResponse.setUserMedal(GsonUtils.getGsson().fromJson(rawData, UserMedalBean.class));
            userMedalResponse.setErrorCode(0);
        } catch (Exception e) {
            // On failure the bean is left null.
            userMedalResponse.setErrorCode(2002);
        }

        return userMedalResponse;

    }

    public UserMedalBean getUserMedal() {
        return userMedal;
    }

    public void setUserMedal(UserMedalBean userMedal) {
        this.userMedal = userMedal;
    }

}
