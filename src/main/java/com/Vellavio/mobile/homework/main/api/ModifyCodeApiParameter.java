/*
 * Builds the request parameters for a verification-code request. The user code is sent through
 * NativeUtil.encrypt, together with flags marking the payload as encrypted, a fixed user type and
 * the device ID.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * Describe: 修改验证码请求参数
 * 
 */
public class ModifyCodeApiParameter implements ApiParameter {

    YrLogger logger = new YrLogger("ModifyCodeApiParameter");

    private String userCode;

    private String userType = "3";
    private String imei;

    public ModifyCodeApiParameter(String userCode) {
        this.userCode = userCode;
        // The device ID is read once here, so the map reports the device as it was at construction
        // time, not at build time.
        imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("user_code", new ApiParamMap.ParamData(NativeUtil.encrypt(userCode), true));
        // These two flags go with the encrypted user_code; the other parameter classes that
        // encrypt user_code send the same pair.
        paramMap.put("encrypt", new ApiParamMap.ParamData("true", true));
        paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("encrypt", true));
        paramMap.put("user_type", new ApiParamMap.ParamData(userType, true));
        paramMap.put("imei", new ApiParamMap.ParamData(imei, true));

        return paramMap;
    }

}
