/*
 * Sends one exam id under the key newexam_id. It uses the one-argument ParamData constructor,
 * while ClazzIdParameter also passes true.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class NewExamIdParameter implements ApiParameter {
	private String newExamId = "";

	public NewExamIdParameter(String newExamId) {
		this.newExamId = newExamId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("newexam_id", new ApiParamMap.ParamData(newExamId));
		return paramMap;
	}
}
