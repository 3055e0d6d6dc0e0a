/*
 * Sends one homework id under the key homework_id. The constructor argument replaces the
 * empty-string default.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class CustomQuestionCardParameter implements ApiParameter{
	private String homeworkId = "";

	public CustomQuestionCardParameter(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("homework_id", new ApiParamMap.ParamData(homeworkId, true));
		return paramMap;
	}
}
