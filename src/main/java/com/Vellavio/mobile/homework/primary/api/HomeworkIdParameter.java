/*
 * Wraps a single homework id and sends it as the homework_id request parameter. A new map is built
 * on each call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class HomeworkIdParameter implements ApiParameter {
	private String homeworkId;

	public HomeworkIdParameter(String homeworkId) {

		this.homeworkId = homeworkId;

	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("homework_id", new ApiParamMap.ParamData(homeworkId, true));
		return paramMap;
	}

}
