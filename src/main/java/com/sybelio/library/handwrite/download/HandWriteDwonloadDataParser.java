/*
 * Turns the raw configuration reply into a ResourceResponse. A result field equal to success is
 * parsed for its data, any other numeric result is stored as a remote error code together with the
 * server message, and a non-numeric result gives local error code 2002.
 */
package com.sybelio.library.handwrite.download;

import com.sybelio.network.api.ApiDataParser;
import com.sybelio.network.api.ApiException;
import com.sybelio.network.api.ApiResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class HandWriteDwonloadDataParser<R extends ResourceResponse> implements ApiDataParser {

	private static final String SUCCESS_VALUE = "success";

	@Override
	public ApiResponseData parse(String rawData) throws ApiException {
		return parseResponse(rawData);
	}

	public final R parseResponse(String rawData) throws ApiException {
		JSONObject response = null;
		try {
			response = new JSONObject(rawData);
		} catch (JSONException e) {
			e.printStackTrace();
			// Unparseable JSON yields null rather than an error object.
			return null;
		}
		String resultCode = response.optString(CommonResponse.RES_RESULT_CODE.mText);

		R r = (R) new ResourceResponse();
		if (resultCode.equals(SUCCESS_VALUE)) {
			// parseRawData builds a new object, replacing the default created above.
			r = (R) ResourceResponse.parseRawData(rawData);
		} else {
			int remoteErrorCode = 0;
			try {
				remoteErrorCode = Integer.valueOf(resultCode);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// A missing result field reads as an empty string, fails to parse as a number and
				// ends here.
				r.setErrorCode(2002);
				return r;
			}
			r.setErrorCode(0);
			r.setRemoteErrorCode(remoteErrorCode);

			// The server message is kept in the localPath field.
			r.setLocalPath(response.optString(CommonResponse.RES_ERROR_MESSAGE.mText));
		}
		return r;
	}

	enum CommonResponse {
		RES_RESULT_CODE("result"),

		RES_ERROR_ERROR_CODE("error_code"),

		RES_ERROR_MESSAGE("message");

		public String mText;

		CommonResponse(String text) {
			mText = text;
		}
	}
}
