/*
 * Wraps one log record in a single-element JSON array and sends it as the _log form field.
 */
package com.sybelio.library.handwrite.upload;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogParameter implements ApiParameter {
	
	/**
	 * Stays empty if building the array fails, in which case an empty _log is sent.
	 */
	private String json = "";
	
	public LogParameter(JSONObject jsonObject) {
		try {
			JSONArray array = new JSONArray();
			array.put(jsonObject);
			this.json = array.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap param = new ApiParamMap();
		param.put("_log", new ApiParamMap.ParamData(json, true));
		return param;
	}
}
