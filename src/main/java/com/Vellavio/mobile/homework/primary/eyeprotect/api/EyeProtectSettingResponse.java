/*
 * Turns the raw server string into a response that holds a parsed EyeProtectSetting.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect.api;

import com.Vellavio.mobile.homework.primary.api.BaseApiResponse;
import com.Vellavio.mobile.homework.primary.eyeprotect.EyeProtectSetting;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class EyeProtectSettingResponse extends BaseApiResponse {
    private EyeProtectSetting setting;

    /**
     * Returns null when the raw string is not valid by Utils.isStrValid. Otherwise it always
     * returns a response: error code 0 with the setting and raw data set, or code 2002 with
     * neither set if parsing throws.
     */
    public static EyeProtectSettingResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        EyeProtectSettingResponse mResponse = new EyeProtectSettingResponse();
        try {
            Gson gson = GsonUtils.getGsson();
            mResponse.setSetting(gson.fromJson(rawData, EyeProtectSetting.class));
            mResponse.setRawData(rawData);
            mResponse.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            mResponse.setErrorCode(2002);
        }
        return mResponse;
    }

    public EyeProtectSetting getSetting() {
        return setting;
    }

    public void setSetting(EyeProtectSetting setting) {
        this.setting = setting;
    }
}
