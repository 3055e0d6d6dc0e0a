/*
 * A generic ApiDataParser that turns raw response text into the BaseApiResponse subtype registered
 * in ApiRequestRegistry for the request type. It reads the top-level "result" field and reports
 * it, with the raw text, to CommonServerResponseManager. On "success" the registry parses the
 * body, with parseFallback tried if that yields null. On any other result it copies the message
 * and the numeric business code onto an empty response; for code "900" it also clears cookies,
 * marks the user logged out and shows an error dialog. Blank input returns an empty response, and
 * non-JSON text returns null.
 */
package com.Vellavio.mobile.homework.primary.api;

import android.util.Log;

import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class YQZYApiDataParser<R extends BaseApiResponse> implements ApiDataParser {

	/**
	 * JSON key names for the common response envelope; this parser reads only the result and
	 * message keys.
	 */
	enum CommonResponse {
		// 状态和错误码
		RES_RESULT_CODE("result"),
		RES_ERROR_ERROR_CODE("error_code"),
		RES_ERROR_MESSAGE("message"),
		RES_VERSION("version"),
		RES_DEVICE("device"),

		// 错误消息版本更新的时候
		RES_ERROR_OK_BTN("ok_button"), RES_ERROR_DOWNLOAD_URL("ok_button_action"), RES_ERROR_CANCEL_BUTTON("cancel_button"), 
		// 正常业务数据
		RES_DATA("data");

		public String mText;

		CommonResponse(String text) {
			this.mText = text;
		}
	}


	private static final String SUCCESS_VALUE = "success";

	private YQZYReqType reqType;
	
	public YQZYApiDataParser(YQZYReqType type) {
		reqType = type;
	}

	@Override
	public ApiResponseData parse(String rawData) throws ApiException {
		return parseResponse(rawData);
	}

	public final R parseResponse(String rawData) throws ApiException {
		
		Log.i("AAAA", "rawData=" + rawData+"////////");
		if (!Utils.isStrValid(rawData)) {
			// Blank input yields a fresh empty response of the registered type, not null, so the
			// caller still gets an object of the right type.
			return (R) ApiRequestRegistry.createResponseByType(reqType);
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(rawData);
		} catch (JSONException e) {
			 
			e.printStackTrace();
			// Unlike blank input, malformed JSON returns null.
			return null;
		}
		R baseApiRequestData = (R) ApiRequestRegistry.createResponseByType(reqType);
		String resultCode = jsonObject.optString(CommonResponse.RES_RESULT_CODE.mText);
		
		// Runs for every result code, success or not, before any branching.
		CommonServerResponseManager.getInstance().setReponseCallBackCode(resultCode, rawData);

		if (!Utils.isStringEmpty(resultCode) && resultCode.equals(SUCCESS_VALUE)) {
			// parse response data
			if (reqType != null) {
				baseApiRequestData = (R) ApiRequestRegistry.parseResponseByType(reqType, rawData);
			}
			// A null result from the registry is passed to parseFallback, which returns null in
			// this class.
			if (baseApiRequestData == null) {
				baseApiRequestData = parseFallback(rawData);
			}
			// The raw text is filled in only when the parsed response has not already stored its
			// own.
			if (baseApiRequestData != null && Utils.isStringEmpty(baseApiRequestData.getRawData())) {
				baseApiRequestData.setRawData(rawData);
			}
			return baseApiRequestData;
		} else {
			// This code triggers a forced logout in addition to the normal error handling below,
			// which still runs afterwards.
			if (resultCode.equals("900")) {
				YrCookieManager.clearCookie();
				LoginStateManager.setLoginStatus(false);

				try {
					// A failure to show the dialog is caught so that the response is still built
					// and returned.
					StudentDialog.showErrorDialog(jsonObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			baseApiRequestData.setErrorMessage(jsonObject.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
			try {
				// For example, "1003" sets business code 1003 and error code 0, while "fail" or an
				// empty result throws here and sets error code 2002. So error code 0 means the
				// envelope was understood, and the business code carries the server's failure.
				baseApiRequestData.setBusinessErrorCode(Integer.valueOf(resultCode));
				
			} catch (NumberFormatException e) {
				baseApiRequestData.setErrorCode(2002);
				 
				e.printStackTrace();
				return baseApiRequestData;
			}
			baseApiRequestData.setErrorCode(0);
		}
		return baseApiRequestData;
	}

	/**
	 * A hook for bodies the registry cannot parse; here it always returns null, and subclasses can
	 * override it.
	 */
	public R parseFallback(String rawData) {
		return null;
	}

}
