package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.NativeUtil;

/**
 * Builds the parameters for a user code request, sending the code encrypted together with fixed
 * flags, a fixed user type and the device id.
 */
public class ModifyCodeApiParameter implements ApiParameter {
    YrLogger logger = new YrLogger("ModifyCodeApiParameter");
    private String userType;
    private String userCode;
    private String imei;

    public ModifyCodeApiParameter(String userCode) {
        userType = "3";
        this.userCode = userCode;
        // The device id is read once here, not each time the parameters are built.
        imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap param = new ApiParamMap();

        // Only user_code goes through NativeUtil.encrypt; every other value is sent as given.
        param.put("user_code", new ParamData(NativeUtil.encrypt(userCode), true));
        param.put("encrypt", new ParamData("true", true));
        param.put("is_no_need_sig", new ParamData("encrypt", true));
        param.put("user_type", new ParamData(userType, true));
        param.put("imei", new ParamData(imei, true));

        return param;
    }

}
