/*
 * Sends a teacher ID and class ID, plus a scan number when one is given.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

public class TeacherClazzScanParameter implements ApiParameter {
	/**老师ID*/
	private long teacherId;
	/**班级ID*/
	private long clazzId;
	/**学生号*/
	private String scanNumber;
	
	/**
	 * Leaves scanNumber null, so the built map has only teacher_id and clazz_id.
	 */
	public TeacherClazzScanParameter(long teacherId,long clazzId){
		this.teacherId = teacherId;
		this.clazzId = clazzId;
	}
	public TeacherClazzScanParameter(long teacherId,long clazzId,String scanNumber){
		this.teacherId = teacherId;
		this.clazzId = clazzId;
		this.scanNumber = scanNumber;
	}
	
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("teacher_id", new ParamData(""+teacherId, true));
		apiParamMap.put("clazz_id", new ParamData(""+clazzId, true));
		// scan_number is added only when non-empty, unlike StudentBindParameter, which always
		// sends it; the long IDs become decimal text, e.g. 77 becomes "77".
		if(!Utils.isStringEmpty(scanNumber)){
			apiParamMap.put("scan_number", new ParamData(scanNumber, true));
		}
		return apiParamMap;
	}

}
