/*
 * Packs a user ID and a verification code into request parameters; the user ID is written as
 * decimal text and the code is sent as given.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 用户id与验证码请求参数
 * */
public class UserVerifyCodeApiParameter implements ApiParameter {

    private long userId;
    private String verifyCode;

    public UserVerifyCodeApiParameter(long userId, String verifyCode) {
        this.userId = userId;
        this.verifyCode = verifyCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();

        paramMap.put("user_id", new ApiParamMap.ParamData(userId + "", true));
        paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));

        return paramMap;
    }

}
