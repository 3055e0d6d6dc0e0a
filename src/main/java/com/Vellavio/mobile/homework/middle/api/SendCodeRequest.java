package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Sends an SMS code to the new phone number. The answer is a ModifyPhoneCodeResponse.
 */
public class SendCodeRequest extends MiddleBaseRequest {

    private final String mobile;

    public SendCodeRequest(String mobile) {
        super("/v1/user/bindmobile/verifycode/get.api", ModifyPhoneCodeResponse.class);
        this.mobile = mobile;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "mobile", mobile);
    }
}
