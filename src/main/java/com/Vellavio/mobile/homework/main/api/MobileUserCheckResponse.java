/*
 * Parses the server's answer to a mobile-number account check into the mobile number, whether an
 * account exists, whether it has user security set, and a message.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: MobileUserCheckResponse 
* @Description: 检查号码是否已经有账号
*
 */
public class MobileUserCheckResponse  extends MainApiResponseData {
	
	private String mobile;
	//是否该手机号有账号
	private boolean userExists;
	private boolean hasUserSecurity;
	/**
	 * Filled by parseRawData from the JSON key message.
	 */
	private String message2;

    public static MobileUserCheckResponse parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
    	MobileUserCheckResponse mobileUserCheckResponse = new MobileUserCheckResponse();
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			String mobile = jsonObject.optString("mobile");
			String message = jsonObject.optString("message");
			// Both flags default to false when their keys are absent or not convertible to a
			// boolean, so a sparse body reads as no account and no user security; a missing mobile
			// or message becomes an empty string.
			boolean is_user_exists = jsonObject.optBoolean("is_user_exists",false);
			boolean has_user_security = jsonObject.optBoolean("has_user_security",false);

			mobileUserCheckResponse.setUserExists(is_user_exists);
			mobileUserCheckResponse.setMobile(mobile);
			mobileUserCheckResponse.setMessage2(message);
			mobileUserCheckResponse.setHasUserSecurity(has_user_security);
			mobileUserCheckResponse.setErrorCode(0);
		} catch (JSONException e) {
			mobileUserCheckResponse.setErrorCode(2002);
			e.printStackTrace();
		}
    	return mobileUserCheckResponse;
	}

	public boolean isHasUserSecurity() {
		return hasUserSecurity;
	}

	public void setHasUserSecurity(boolean hasUserSecurity) {
		this.hasUserSecurity = hasUserSecurity;
	}

	public String getMessage2() {
		return message2;
	}

	public void setMessage2(String message2) {
		this.message2 = message2;
	}

	public boolean isUserExists() {
		return userExists;
	}

	public void setUserExists(boolean userExists) {
		this.userExists = userExists;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
