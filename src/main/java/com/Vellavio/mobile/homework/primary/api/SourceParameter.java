/*
 * Sends one source string, exactly as given at construction, under the source key, in a new map
 * built on every buildParameter call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class SourceParameter implements ApiParameter {

	private String source;

	public SourceParameter(String source) {
		super();
		this.source = source;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		params.put("source", new ApiParamMap.ParamData(source, true));
		return params;
	}

}
