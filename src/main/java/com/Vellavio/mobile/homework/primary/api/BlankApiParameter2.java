/*
 * Supplies an empty parameter map, so the call carries only the fields BaseApiRequest adds.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class BlankApiParameter2 implements ApiParameter {

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
        return params;
	}

}
