package com.Vellavio.mobile.homework.library.popup;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a raw response body into a PopupApiResponseData. Text that is not valid JSON returns null.
 * When "result" is "success", parsing is handed to PopupApiResponseData.parseRawData. Any other
 * result is read as an integer business code, or -1 if it is not numeric, and the "message" field
 * becomes the error message.
 */
public class PopupDataParse<R extends PopupApiResponseData> implements ApiDataParser<R> {

	// JSON字段名称
	enum CommonResponse {
		RES_RESULT_CODE("result"), RES_ERROR_ERROR_CODE("error_code"), RES_ERROR_MESSAGE("message");
		public String mText;

		CommonResponse(String text) {
			mText = text;
		}
	}

	// 返回"success"时，即业务逻辑正确
	private static final String RESULT_STATE_SUCCESS = "success";

	@Override
	public final R parse(String rawData) throws ApiException {
		JSONObject respObj;
		try {
			respObj = new JSONObject(rawData);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		final String result = respObj.optString(CommonResponse.RES_RESULT_CODE.mText);
		PopupApiResponseData ret = new PopupApiResponseData();
		if (result.equals(RESULT_STATE_SUCCESS)) {
			ret = PopupApiResponseData.parseRawData(rawData);
		} else {// 请求错误，都在业务层面了
			int errorCode = -1;
			try {
				errorCode = Integer.valueOf(result);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The transport error code stays 0 on this path. The failure is carried only in
			// businessErrorCode and errorMsg, and PopupManager's non-empty error message check is
			// what stops display.
			ret.setErrorCode(0);
			ret.setBusinessErrorCode(errorCode);
			ret.setErrorMsg(respObj.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
		}
		return (R) ret;
	}
}
