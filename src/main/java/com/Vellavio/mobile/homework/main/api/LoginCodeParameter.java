/*
 * Builds the form fields for requesting a login verification code: the user code, a fixed user
 * type and the device id, all sent as plain values.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class LoginCodeParameter implements ApiParameter {

    YrLogger logger = new YrLogger("LoginCodeApiParameter");
    private String userCode;
    private String imei;
    private String userType = "3"; //学生

    public LoginCodeParameter(String userName) {
        userCode = userName;
        // The device id is read once, at construction, so a later change reported by
        // DeviceInfoManager does not reach this object.
        imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap pamMap = new ApiParamMap();
        pamMap.put("user_code", new ApiParamMap.ParamData(userCode, true));
        pamMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        pamMap.put("imei", new ApiParamMap.ParamData(imei, true));
        return pamMap;
    }
}
