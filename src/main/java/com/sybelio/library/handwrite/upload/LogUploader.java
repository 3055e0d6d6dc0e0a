/*
 * Sends one handwriting log record as a compressed POST through LogRequest; both listener
 * callbacks are empty, so neither success nor failure is reported back.
 */
package com.sybelio.library.handwrite.upload;

import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {

	public static void upload(JSONObject jsonObject) throws JSONException {
		ApiListener apiListener = new ApiListener() {
			@Override
			public void onApiCompleted(ApiResponseData data) {
			}

			@Override
			public void onApiError(int errorCode) {
			}
		};

		LogRequest<LogParameter, ApiResponseData> request = new LogRequest<>(new LogDataParser<>(), apiListener);
		// The record goes through LogParameter, which wraps it in a one-element array under _log.
		request.request(new LogParameter(jsonObject), false, HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);
	}
}
