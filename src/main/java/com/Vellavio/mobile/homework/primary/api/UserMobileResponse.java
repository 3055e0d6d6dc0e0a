/*
 * Extracts the user_mobile value from a JSON reply. The registry uses it for
 * API_REQ_POST_USER_CHANGE_CLASS_CODE.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMobileResponse extends BaseApiResponse {

	private String mobile;

	public static UserMobileResponse parseRawData(String jsonStr) {
		if (!Utils.isStrValid(jsonStr)) {
			return null;
		}
		UserMobileResponse mResponse = new UserMobileResponse();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			mResponse.setMobile(jsonObject.optString("user_mobile"));
		} catch (JSONException e) {
			// malformed JSON leaves the mobile unset
		}
		// Error code 0 is set even after a parse failure. A malformed body leaves mobile null,
		// while a reply lacking user_mobile gives an empty string.
		mResponse.setErrorCode(0);
		return mResponse;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
