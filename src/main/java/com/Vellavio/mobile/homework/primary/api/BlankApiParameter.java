/*
 * Supplies an empty ApiParamMap for requests that send no parameters, creating a new map on each
 * call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 空的 Parameter
 */
public class BlankApiParameter implements ApiParameter {

	@Override
	public ApiParamMap buildParameter() {
		return new ApiParamMap();	
	}

}
