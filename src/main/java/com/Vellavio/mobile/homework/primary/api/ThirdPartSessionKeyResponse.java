/*
 * Maps the whole reply onto a PrimaryThirdPartSessionKey with Gson and stores it on the response.
 * Null is returned for input Utils.isStrValid rejects. Otherwise error code 0 marks success, and
 * any exception is printed and recorded as 2002 with the key left null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PrimaryThirdPartSessionKey;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

/**
 *
 * 获取第三方的sessionkey
 *
 */
public class ThirdPartSessionKeyResponse extends BaseApiResponse {

    private PrimaryThirdPartSessionKey sessionKey;

    public static ThirdPartSessionKeyResponse parseRawData(String result) {
        if (!Utils.isStrValid(result)) {
            return null;
        }
        ThirdPartSessionKeyResponse thirdSessonResponse = new ThirdPartSessionKeyResponse();
        try {
            // Mapping and storing happen in one expression, so the setter is skipped if Gson
            // throws.
            thirdSessonResponse.setSessionKey(GsonUtils.getGsson().fromJson(result, PrimaryThirdPartSessionKey.class));
            thirdSessonResponse.setErrorCode(0);
        } catch (Exception e) {
            thirdSessonResponse.setErrorCode(2002);
            e.printStackTrace();
        }

        return thirdSessonResponse;
    }

    public PrimaryThirdPartSessionKey getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(PrimaryThirdPartSessionKey sessionKey) {
        this.sessionKey = sessionKey;
    }
}
