/*
 * Sends a teacher id and a class id, held as longs, under teacher_id and clazz_id.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class TeacherClazzParameter implements ApiParameter{
	private long teacherId;
	private long clazzId;
	
	public TeacherClazzParameter(long t, long c) {
		teacherId = t;
		clazzId = c;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		// Each long becomes a decimal string, so teacher 1024 is sent as "1024".
		paramMap.put("teacher_id", new ApiParamMap.ParamData("" + teacherId, true));
		paramMap.put("clazz_id", new ApiParamMap.ParamData("" + clazzId, true));
		return paramMap;
	}

}
