/*
 * Holds a verification code and emits it under the "verify_code" key each time buildParameter is
 * called.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class VerifyCodeRequest implements ApiParameter {

    /**
     * buildParameter does not use this constant; the key it writes is "verify_code".
     */
    public static final String VERIFY_CODE = "verifyCode";

    private String verifyCode;

    public VerifyCodeRequest(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        return paramMap;
    }
}
