/*
 * Sends a medal id and a cancel flag, both converted to text, under the medalId and cancel keys.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MedalCancelParameter implements ApiParameter {

	private String medalId;
	private boolean cancel;
	
	public MedalCancelParameter(String medalId, boolean cancel) {
		super();
		this.medalId = medalId;
		this.cancel = cancel;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		// String concatenation turns a null id into the text null and turns the flag into true or
		// false, so each entry holds a non-null string.
		params.put("medalId", new ApiParamMap.ParamData("" + this.medalId, true));
		params.put("cancel", new ApiParamMap.ParamData("" + this.cancel, true));
		return params;
	}

}
