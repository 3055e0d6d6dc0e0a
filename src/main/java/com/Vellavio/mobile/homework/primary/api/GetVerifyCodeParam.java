/*
 * Supplies an empty parameter map for the verify-code request, so the call carries no parameters
 * of its own.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class GetVerifyCodeParam implements ApiParameter {
    private String deviceId = DeviceInfoManager.getDeviceInfo().getDeviceId();

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        return map;
    }
}
