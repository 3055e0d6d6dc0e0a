/*
 * Paging request fields: a start offset that can be changed, plus a page size fixed at
 * DEFAULT_LIMIT.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class PagingParam implements ApiParameter {

	public static final int DEFAULT_LIMIT = 10;

	private int start;

	public PagingParam(int start) {
		this.start = start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getStart() {
		return start;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("start", new ApiParamMap.ParamData(start + "", true));
		// limit is always sent as "10" whatever start holds; setStart lets the same instance be
		// reused with a new offset before the next build.
		paramMap.put("limit", new ApiParamMap.ParamData(DEFAULT_LIMIT + "", true));
		return paramMap;
	}

}
