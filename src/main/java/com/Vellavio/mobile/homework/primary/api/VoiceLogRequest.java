/*
 * Request type for a voice log endpoint: it targets a fixed log address built from a configured
 * scheme and supplies no cookies, while the parser passed in decides how the response is read.
 */
package com.Vellavio.mobile.homework.primary.api;

import android.net.Uri;

import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ApiResponseData;

public class VoiceLogRequest<P extends ApiParameter, R extends ApiResponseData>
		extends ApiRequest<P, R> {

	public VoiceLogRequest(ApiDataParser<R> parser) {
		super(parser);
	}

	// 获取请求接口
	@Override
	protected Uri getBaseReqUri() {
		// The address is made from the scheme constant, a fixed host and path, and a single fixed
		// _c query value, and it is rebuilt on each call.
		return Uri.parse(new StringBuilder(
				PreferenceKeys.YR_SMBLOG_SCHEME
						+ "://log.homework.example/log")
				.append("?").append("_c=app_17homework_android:audiorecord").toString());
	}

	// 获取cookie
	@Override
	protected String getCookies() {
		// Returns an empty string rather than any stored cookie.
		return "";
	}

}
