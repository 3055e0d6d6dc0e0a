/*
 * Sends one page number as a signed field.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class PageApiParameter implements ApiParameter {

	private int page;
	
	public PageApiParameter (int page){
		this.page = page;
	}
	
	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		// The int is sent as its decimal text, e.g. page 3 becomes "3".
		params.put("page", new ApiParamMap.ParamData("" + page, true));
		return params;
	}

}
