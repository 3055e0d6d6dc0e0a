/*
 * Collects a student's real name, teacher ID, class ID and scan number and sends all four as
 * request parameters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class StudentBindParameter implements ApiParameter {
	/**学生真实姓名**/
	private String realName;
	/**老师ID**/
	private String teacherId ;
	/**班级ID**/
	private String clazzId;
	/**扫描号**/
	private String scanNumber;

	public StudentBindParameter(String realName, String teacherId, String clazzId, String scanNumber) {
		this.realName = realName;
		this.teacherId = teacherId;
		this.clazzId = clazzId;
		this.scanNumber = scanNumber;
		// A null scan number is replaced by an empty string, so scan_number is always present with
		// a non-null value; the other three fields are kept as passed.
		if(scanNumber == null){
			this.scanNumber = "";
		}
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("real_name", new ParamData(realName, true));
		apiParamMap.put("teacher_id", new ParamData(teacherId, true));
		apiParamMap.put("clazz_id", new ParamData(clazzId, true));
		apiParamMap.put("scan_number", new ParamData(scanNumber, true));
		return apiParamMap;
	}

}
