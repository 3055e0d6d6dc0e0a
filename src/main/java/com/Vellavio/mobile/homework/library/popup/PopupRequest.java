package com.Vellavio.mobile.homework.library.popup;

import android.net.Uri;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiRequest;
import com.sybelio.network.api.ResponseListener;

/**
 * The request for the user popup endpoint. Its URL is the configured host plus the path below, it
 * carries that host's cookies, and its responses are parsed by PopupDataParse.
 */
public class PopupRequest<P extends ApiParameter, R extends PopupApiResponseData> extends ApiRequest<P,R> {


	public static final String COLLECT_DATE_API_PATH = "v1/appmessage/loaduserpopupmessage.vpage";

	public PopupRequest(ResponseListener responseListener) {
		// The typed parser goes to the superclass constructor. A second, raw-typed instance is
		// passed to setParams together with the listener.
		super(new PopupDataParse<R>());
		PopupDataParse mPopupDataParse = new PopupDataParse();
		setParams(mPopupDataParse, responseListener);
	}

	@Override
	protected String getCookies() {
		// Cookies are looked up by the host only, not by the full endpoint URL.
		return YrCookieManager.getCookiesByUrl(StudentConfig.YR_HOST);
	}

	@Override
	protected Uri getBaseReqUri() {
		// The API path is added directly after the host string, so the host is expected to end
		// with "/".
		return Uri.parse(StudentConfig.YR_HOST + COLLECT_DATE_API_PATH);
	}
}
