/*
 * Supplies a fresh empty parameter map on every call, so additions by one caller stay separate.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * 提供空的参数。
 * 
 */
public class EmptyApiParameterThree implements ApiParameter {
	/**
	 * @see ApiParameter#buildParameter()
	 */
	@Override
	public ApiParamMap buildParameter() {
		return new ApiParamMap();
	}
}
