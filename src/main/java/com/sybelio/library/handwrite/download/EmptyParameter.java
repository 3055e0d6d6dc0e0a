/*
 * Supplies no request fields of its own, giving ConfigRequest an empty map to extend.
 */
package com.sybelio.library.handwrite.download;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class EmptyParameter implements ApiParameter {

	@Override
	public ApiParamMap buildParameter() {
		return new ApiParamMap();
	}
}
