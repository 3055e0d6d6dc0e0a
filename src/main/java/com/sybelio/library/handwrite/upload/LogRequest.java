/*
 * Points API requests at the fixed handwriting log endpoint and sends no cookies, leaving the
 * choice of parser and listener to the caller.
 */
package com.sybelio.library.handwrite.upload;

import android.net.Uri;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;

public class LogRequest<P extends ApiParameter, R extends ApiResponseData> extends ApiRequest<P, R> {

	/**
	 * 日志上传地址
	 */
	private static String LOG_URL = "http://log.handwrite.example/log?_l=alert&_type=2&_c=vox_logs:mental_handwriting";

	public LogRequest(ApiDataParser<R> parser, ApiListener listener) {
		super(parser, listener);
	}

	@Override
	protected String getCookies() {
		return "";
	}

	@Override
	protected Uri getBaseReqUri() {
		return Uri.parse(new StringBuilder(LOG_URL).toString());
	}

}
