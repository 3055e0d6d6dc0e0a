/*
 * Deserializes the raw body into a PersonalMedalBean with the shared Gson instance and keeps it as
 * the response data.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.PersonalMedalBean;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class SingleMedalResponse extends BaseApiResponse {

    private PersonalMedalBean data;

    /**
     * Returns null when Utils.isStrValid rejects rawData; any exception during Gson mapping sets
     * error code 2002 and leaves data null, and otherwise the code is 0.
     */
    public static SingleMedalResponse parseRawData(String rawData) {
        SingleMedalResponse response = null;
        if (Utils.isStrValid(rawData)) {
            response = new SingleMedalResponse();
            try {
                PersonalMedalBean data = GsonUtils.getGsson().fromJson(rawData, PersonalMedalBean.class);
                response.setData(data);
                response.setErrorCode(0);
            } catch (Exception e) {
                response.setErrorCode(2002);
            }
        }
        return response;
    }

    public PersonalMedalBean getData() {
        return data;
    }

    public void setData(PersonalMedalBean data) {
        this.data = data;
    }

}
