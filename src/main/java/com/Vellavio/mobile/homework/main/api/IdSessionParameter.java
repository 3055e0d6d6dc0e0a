/*
 * Sends an id and, when supplied, an sid as request parameters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

public class IdSessionParameter implements ApiParameter {
	private String id;
	private String sid;

	/**
	 * This constructor leaves sid null, so the built map holds only id.
	 */
	public IdSessionParameter(String id) {
		this.id = id;
	}

	public IdSessionParameter(String id, String sid) {
		this.id = id;
		this.sid = sid;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("id", new ParamData(id, true));
		// sid is added only when Utils.isStringEmpty reports it non-empty, while id is always
		// added.
		if(!Utils.isStringEmpty(sid)){
			apiParamMap.put("sid", new ParamData(sid, true));
		}

		return apiParamMap;
	}

}
