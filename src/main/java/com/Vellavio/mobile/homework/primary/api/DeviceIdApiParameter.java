/*
 * Sends the device id as the single imei request parameter.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class DeviceIdApiParameter implements ApiParameter {
    private String imei;

    public DeviceIdApiParameter() {
    	// Read once here, so a reused instance keeps sending the id taken at construction.
    	imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap param = new ApiParamMap();
        param.put("imei", new ParamData(imei, true));
        return param;
    }

}
