/*
 * Reads the workbook homework integral from a response body, returning null for a string that
 * Utils.isStrValid rejects, and otherwise setting error code 0 after parsing or 2002 when org.json
 * cannot read the body.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkbookIntegralResponse extends BaseApiResponse {

	private int integral;

	public static WorkbookIntegralResponse parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		WorkbookIntegralResponse userInfoApiResponse = new WorkbookIntegralResponse();
		try {
			JSONObject rawJson = new JSONObject(rawData);
			// optInt falls back to 0 when the key is absent or not numeric, so a real 0 cannot be
			// told apart from a missing value.
			userInfoApiResponse.setIntegral(rawJson.optInt("workbook_homework_integral"));
			userInfoApiResponse.setErrorCode(0);
		} catch (JSONException e) {
			userInfoApiResponse.setErrorCode(2002);
			e.printStackTrace();
		}
		return userInfoApiResponse;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
