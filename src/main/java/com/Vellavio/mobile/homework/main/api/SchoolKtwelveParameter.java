/*
 * Sends a school ID and a ktwelve value as the school_id and ktwelve request parameters, exactly
 * as passed to the constructor, on each buildParameter call.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class SchoolKtwelveParameter implements ApiParameter {
	private String schoolId;
	private String ktwelve;
	public SchoolKtwelveParameter(String schoolId,String ktwelve){
		this.schoolId = schoolId;
		this.ktwelve = ktwelve;
	}
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("school_id", new ParamData(schoolId, true));
		apiParamMap.put("ktwelve", new ParamData(ktwelve, true));
		return apiParamMap;
	}

}
