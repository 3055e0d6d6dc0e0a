/*
 * Sends a notify type and a usage time as the "notify_type" and "use_time" request parameters.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class NotifyTypeParameter implements ApiParameter {

	/**
	 * Predefined notifyType values; the constructor still accepts any string.
	 */
	public static final String OVER_COUNT = "OVER_COUNT";
	public static final String OVER_FORCE = "OVER_FORCE";
	private String notifyType;
	private int useTime;

	public NotifyTypeParameter(String notifyType, int useTime) {
		this.notifyType = notifyType;
		this.useTime = useTime;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("notify_type", new ApiParamMap.ParamData(notifyType, true));
		// Concatenating with "" renders the int as decimal text, so 30 becomes "30".
		paramMap.put("use_time", new ApiParamMap.ParamData("" + useTime, true));
		return paramMap;
	}

}
