/*
 * Builds the parameters for a bind check with user type 3. The user code goes through
 * NativeUtil.encrypt and is sent with the encrypt and is_no_need_sig flags.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * Describe: 查询手机号是否存在(需要加密)
 * 
 */
public class UserIsBindByRoleApiParameter implements ApiParameter {

    YrLogger logger = new YrLogger("UserIsBindApiParameterByRole");

    private String userCode;

    private String userType = "3";

    public UserIsBindByRoleApiParameter(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        // Only the encrypted form of userCode is sent, never the plain value.
        paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
        paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        return paramMap;
    }
}
