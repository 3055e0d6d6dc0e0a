/*
 * Builds the parameters for setting a new password with a verification code. User code and
 * password go through NativeUtil.encrypt, the verification code is sent as given, and an optional
 * reset source is added.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * Describe: 重新设置密码post list
 * 
 */
public class RegisterByVerifyCodeApiParameter implements ApiParameter {

    YrLogger logger = new YrLogger("RegisterCodeApiParameter");

    private String userCode;

    private String verifyCode;

    private String resetSource;

    private String passwd;

    private String userType = "3";

    /**
     * resetSource may be null; the request then leaves it out.
     */
    public RegisterByVerifyCodeApiParameter(String userCode, String verifyCode, String resetSource, String passwd) {
        this.userCode = userCode;
        this.verifyCode = verifyCode;
        this.passwd = passwd;
        if (resetSource != null) {
            this.resetSource = resetSource;
        }
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        paramMap.put("passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(passwd), true));

        paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
        // reset_source is sent only when the constructor was given a value.
        if (resetSource != null) {
            paramMap.put("reset_source", new ApiParamMap.ParamData(resetSource, true));
        }
        // Marks user_code and passwd as encrypted; the same flag pair appears in the other
        // parameter classes that encrypt fields.
        paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
        paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        return paramMap;
    }

}
