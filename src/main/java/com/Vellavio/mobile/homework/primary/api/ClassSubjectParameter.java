/*
 * Holds a class level and a subject and sends them as the clazz_level and subject request
 * parameters. Both values are fixed at construction and exposed through getters.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ClassSubjectParameter implements ApiParameter {
	private String classLevel = "";
	private String subject = "";

	/**
	 * Passing null replaces the empty-string defaults, and that null is then passed on into the
	 * ParamData.
	 */
	public ClassSubjectParameter(String class_level, String subject) {
		super();
		this.classLevel = class_level;
		this.subject = subject;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("clazz_level", new ApiParamMap.ParamData(classLevel, true));
		paramMap.put("subject", new ApiParamMap.ParamData(subject, true));
		return paramMap;
	}

	public String getClassLevel() {
		return classLevel;
	}

	public String getSubject() {
		return subject;
	}

}
