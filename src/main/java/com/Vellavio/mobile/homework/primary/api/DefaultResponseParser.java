/*
 * Ignores the raw body entirely and always reports success: parse returns a new plain
 * ApiResponseData whose error code is 0.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;

public class DefaultResponseParser<R extends ApiResponseData> implements ApiDataParser<R> {

	@Override
	@SuppressWarnings("unchecked")
	public final R parse(String rawData) throws ApiException {
		ApiResponseData response = new ApiResponseData();
		response.setErrorCode(0);
		// The object returned is always a plain ApiResponseData, so this unchecked cast only holds
		// when R is ApiResponseData itself; a caller typed to a subclass gets a ClassCastException
		// where it uses the result.
		return (R) response;
	}
}
