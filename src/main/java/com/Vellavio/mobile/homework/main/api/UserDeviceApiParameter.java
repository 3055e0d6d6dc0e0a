/*
 * Pairs a user ID with the device ID for a request; the device ID is taken from DeviceInfoManager
 * when the object is constructed.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Describe: 用户id与设备imei请求参数
 * 
 */
public class UserDeviceApiParameter implements ApiParameter {
    private long userId;
    private String imei;

    public UserDeviceApiParameter(long userId) {
        this.userId = userId;
        imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // The long user ID is sent as decimal text; for example, 1001 becomes "1001".
        paramMap.put("user_id", new ApiParamMap.ParamData(userId + "", true));
        paramMap.put("imei", new ApiParamMap.ParamData(imei, true));
        return paramMap;
    }

}
