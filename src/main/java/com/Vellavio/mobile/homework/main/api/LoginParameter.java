/*
 * Builds the password-login form. The user code and password pass through NativeUtil.encrypt, the
 * user type stays plain, and two flag fields mark the values as encrypted.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

public class LoginParameter implements ApiParameter {

    YrLogger logger = new YrLogger("LoginApiParameter");
    private String userCode;
    private String passwd;
    private String userType = "3"; //学生

    public LoginParameter(String userName, String passwordStr) {
        userCode = userName;
        passwd = passwordStr;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap pamMap = new ApiParamMap();
        // Encryption runs on each buildParameter call, not in the constructor, so the password is
        // held unencrypted in this object until then.
        pamMap.put("passwd", new ApiParamMap.ParamData(NativeUtil.encrypt(passwd), true));
        pamMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        pamMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        pamMap.put("encrypt", new ApiParamMap.ParamData("true", true));
        pamMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        return pamMap;
    }
}
