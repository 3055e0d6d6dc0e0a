/*
 * Ignores the log server's reply body and reports error code 0, so any reply that reaches the
 * parser counts as accepted.
 */
package com.sybelio.library.handwrite.upload;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;

public class LogDataParser<R extends ApiResponseData> implements ApiDataParser<R> {

	@Override
	public final R parse(String rawData) throws ApiException {
		ApiResponseData data = new ApiResponseData();
		data.setErrorCode(0);
		return (R) data;
	}
}
