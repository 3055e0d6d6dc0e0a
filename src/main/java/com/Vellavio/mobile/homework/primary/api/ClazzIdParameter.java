/*
 * Sends one class id under the key clazz_id. The constructor argument replaces the empty-string
 * default and is stored as given, null included.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ClazzIdParameter implements ApiParameter {
	private String clazzId = "";

	public ClazzIdParameter(String id) {
		clazzId = id;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("clazz_id", new ApiParamMap.ParamData(clazzId, true));
		return paramMap;
	}
}
