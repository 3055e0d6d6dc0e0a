/*
 * Wraps a subject string and sends it as the subject request parameter, building a new map on each
 * call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class SubjectParameter implements ApiParameter {
	private String subject = "";

	/**
	 * A null argument overrides the empty-string default and is passed on as is.
	 */
	public SubjectParameter(String subject) {
		super();
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public ApiParamMap buildParameter() {

		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("subject", new ApiParamMap.ParamData(subject, true));
		return paramMap;
	}

}
