/*
 * Sends a user code and the device's imei as the user_code and imei request parameters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class UserCodeDeviceParameter implements ApiParameter {
	
	/**
	 * 用户标识
	 */
	private String userCode;
	
	/**
	 * 客户端imei
	 */
	private String imei ;
	
	public UserCodeDeviceParameter(String userCode){
		this.userCode = userCode;
		// The device ID is read once at construction, so each buildParameter call reuses that
		// value.
		imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("user_code", new ParamData(userCode, true));
		apiParamMap.put("imei", new ParamData(imei, true));
		return apiParamMap;
	}

}
