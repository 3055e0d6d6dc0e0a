/*
 * Sends the device identifier under the imei key, read from the device info manager when the
 * object is created.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ImeiParameter implements ApiParameter {
	// 手机唯一标识
	private String imei;

	public ImeiParameter() {
		// The identifier is read only once, here, so every later buildParameter call on this
		// instance sends the same value.
		this.imei = DeviceInfoManager.getDeviceInfo().getDeviceId();
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		params.put("imei", new ApiParamMap.ParamData(imei, true));
		return params;
	}

}
