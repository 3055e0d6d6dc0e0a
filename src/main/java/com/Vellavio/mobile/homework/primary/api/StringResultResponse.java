/*
 * Pulls the result string out of a raw JSON reply into a response.
 */
package com.Vellavio.mobile.homework.primary.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回String类型数据
 * 
 */
public class StringResultResponse extends BaseApiResponse {
	/**
	 * 解析返回的数据。
	 */
	public static StringResultResponse parseRawData(String raw_data) {
		// No blank-input check comes first; the response is created before parsing starts.
		StringResultResponse response = new StringResultResponse();
		try {
			JSONObject jsonObject = new JSONObject(raw_data);
			// A missing result key gives an empty string; malformed JSON gives error code 2002 and
			// a null result.
			response.setResult(jsonObject.optString("result"));
			response.setErrorCode(0);
		} catch (JSONException e) {
			response.setErrorCode(2002);
		}
		return response;
	};

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
