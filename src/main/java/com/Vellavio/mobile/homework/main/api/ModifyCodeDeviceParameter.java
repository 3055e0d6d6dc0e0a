/*
 * Builds the user_code, user_type and imei request parameters, with the user type fixed at "3" and
 * the imei taken from the device at construction.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class ModifyCodeDeviceParameter implements ApiParameter{
	
	YrLogger logger = new YrLogger("ModifyCodeApiParameter"); 
	
	/**
	 * 用户标识
	 */
	private String userCode;
	
	/**
	 * 用户类型
	 */
	private String userType = "3" ;
	
	/**
	 * 客户端imei
	 */
	private String imei ;
	
	public ModifyCodeDeviceParameter(String userCode){
		this.userCode = userCode;
		// The device ID is read once here, so every buildParameter call sends the value from
		// construction time.
		imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("user_code", new ParamData(userCode, true));
		apiParamMap.put("user_type", new ParamData(userType, true));
		apiParamMap.put("imei", new ParamData(imei, true));
		return apiParamMap;
	}

}
