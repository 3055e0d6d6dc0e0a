/*
 * Sends one record id under the generic key id. The constructor stores the given id unchanged.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class RecordIdParameter implements ApiParameter{
	private String recordId;
	
	public RecordIdParameter(String id){
		recordId = id;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("id", new ApiParamMap.ParamData(recordId, true));
		return paramMap;
	}

}
