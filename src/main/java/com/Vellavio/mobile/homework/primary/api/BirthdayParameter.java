/*
 * Holds one birthday string given at construction and, on every buildParameter call, returns a new
 * map that carries it under the birthday key.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class BirthdayParameter implements ApiParameter {
	YrLogger logger = new YrLogger("RegisterCodeApiParameter");

	private String birthday;

	public BirthdayParameter(String birthday) {
		// The value is stored exactly as given, and null or empty strings are not checked here.
		this.birthday = birthday;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		params.put("birthday", new ApiParamMap.ParamData(birthday, true));
		return params;
	}

}
