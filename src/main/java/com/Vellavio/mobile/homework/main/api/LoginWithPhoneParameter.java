/*
 * Builds the verification-code login form: only the user code goes through NativeUtil.encrypt, the
 * verification code is sent as given, and the same encrypt flag fields as LoginParameter are
 * added.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class LoginWithPhoneParameter implements ApiParameter {

    YrLogger logger = new YrLogger("LoginWithPhoneApiParameter");
    private String userCode;
    private String verifyCode;

    public LoginWithPhoneParameter(String userName, String verifyCode) {
        userCode = userName;
        this.verifyCode = verifyCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap pamMap = new ApiParamMap();
        pamMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        pamMap.put("encrypt", new ApiParamMap.ParamData("true", true));
        pamMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        // Unlike the other two login parameter classes, no user_type field is added.
        pamMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        return pamMap;
    }
}
