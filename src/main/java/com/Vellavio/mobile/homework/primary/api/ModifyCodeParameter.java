/*
 * Sends a verification code under verify_code together with a fixed user_type.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ModifyCodeParameter implements ApiParameter {

    YrLogger logger = new YrLogger("ModifyCodeApiParameter");

    private String verifyCode;

    /**
     * Fixed at "3" with no setter or constructor argument, so every instance sends the same
     * user_type.
     */
    private String userType = "3";

    public ModifyCodeParameter(String code) {
        verifyCode = code;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        return paramMap;
    }
}
