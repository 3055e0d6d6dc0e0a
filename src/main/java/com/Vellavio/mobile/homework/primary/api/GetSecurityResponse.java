/*
 * Maps the whole reply text onto a GetSecurityBean with Gson and stores it. Error code 0 is set on
 * success, or 2002 when parsing throws.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.GetSecurityBean;
import com.sybelio.utils.GsonUtils;

public class GetSecurityResponse extends BaseApiResponse {
    private GetSecurityBean securityBean;

    /**
     * There is no input check here, so every call returns a response object, never null; failures
     * show only in the error code.
     */
    public static GetSecurityResponse parseRawData(String jsonData) {
        GetSecurityResponse response = new GetSecurityResponse();
        try {
            GetSecurityBean securityBean = GsonUtils.getGsson().fromJson(jsonData, GetSecurityBean.class);
            response.setResult(securityBean);
            response.setErrorCode(0);
        } catch (Exception e) {
            response.setErrorCode(2002);
        }
        return response;
    }

    public GetSecurityBean getSecurityBean() {
        return securityBean;
    }

    public void setResult(GetSecurityBean getSecurityBean) {
        this.securityBean = getSecurityBean;
    }
}
