/*
 * Sends a teacher id and a class id as signed decimal strings.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class TeacherClazzApiParameter implements ApiParameter {

	private long teacherId;

	private long clazzId;

	public TeacherClazzApiParameter(long teacherId, long clazzId) {
		this.teacherId = teacherId;
		this.clazzId = clazzId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		// Each long is sent as its decimal text; e.g. teacherId 42 becomes "42".
		params.put("teacher_id", new ApiParamMap.ParamData("" + teacherId, true));
		params.put("clazz_id", new ApiParamMap.ParamData("" + clazzId, true));
		return params;
	}

}
