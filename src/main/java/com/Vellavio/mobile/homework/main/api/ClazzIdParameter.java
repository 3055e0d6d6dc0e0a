/*
 * Wraps a single class ID string and sends it as the clazz_id request parameter; the value from
 * the constructor replaces the empty-string default.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class ClazzIdParameter implements ApiParameter {
	private String clazzId = "";
	public ClazzIdParameter(String clazzId){
		this.clazzId = clazzId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("clazz_id", new ParamData(clazzId, true));
		return apiParamMap;
	}

}
