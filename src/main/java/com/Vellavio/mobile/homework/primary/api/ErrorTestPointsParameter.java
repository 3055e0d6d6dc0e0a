/*
 * Supplies an empty ApiParamMap, built fresh on each call, so this request adds no parameters of
 * its own.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Sends no parameters; behaves like NoParamsApiParameter.
 */
public class ErrorTestPointsParameter implements ApiParameter {

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		return paramMap;
	}

}
