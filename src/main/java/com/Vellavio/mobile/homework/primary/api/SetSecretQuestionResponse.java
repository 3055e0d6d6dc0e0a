/*
 * Maps the complete reply onto a SetSecretQuestionBean with Gson, storing it through setResult and
 * reading it back through getSetSecretQuestionBean. Error code 0 marks success and 2002 any
 * exception during mapping.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.SetSecretQuestionBean;
import com.sybelio.utils.GsonUtils;

public class SetSecretQuestionResponse extends BaseApiResponse {
    private SetSecretQuestionBean setSecretQuestionBean;

    /**
     * No up-front input check: a response object comes back on every call, never null.
     */
    public static SetSecretQuestionResponse parseRawData(String jsonData) {
        SetSecretQuestionResponse response = new SetSecretQuestionResponse();
        try {
            SetSecretQuestionBean setSecretQuestionBean = GsonUtils.getGsson().fromJson(jsonData, SetSecretQuestionBean.class);
            response.setResult(setSecretQuestionBean);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    public SetSecretQuestionBean getSetSecretQuestionBean() {
        return setSecretQuestionBean;
    }

    public void setResult(SetSecretQuestionBean setSecretQuestionBean) {
        this.setSecretQuestionBean = setSecretQuestionBean;
    }
}
