package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Binds the new phone number, confirmed by the SMS code. The answer is a ModifyPhoneResponse.
 */
public class ModifyPhoneRequest extends MiddleBaseRequest {

    private final String code;

    public ModifyPhoneRequest(String code) {
        super("/v1/user/mobile/change.api", ModifyPhoneResponse.class);
        this.code = code;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "verify_code", code);
    }
}
