/*
 * Collects a class ID, a teacher ID and a student's real name and emits them as the clazz_id,
 * teacher_id and real_name request parameters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class ClazzStudentNameParameter implements ApiParameter {
	/**班级ID**/
	private long clazzId;
	/**老师ID**/
	private long teacherId;
	/**真实姓名**/
	private String realName;

	public ClazzStudentNameParameter(long clazzId, long teacherId,String realName) {
		this.clazzId = clazzId;
		this.teacherId = teacherId;
		this.realName = realName;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		// Prefixing with an empty string converts each long ID to text, so a clazzId of 305 is
		// sent as "305".
		apiParamMap.put("clazz_id", new ParamData("" + clazzId, true));
		apiParamMap.put("teacher_id", new ParamData("" + teacherId, true));
	    apiParamMap.put("real_name", new ParamData("" + realName, true));
		return apiParamMap;
	}

}
