/*
 * Parses a login status response into a user ID, whether the account has logged in, whether the
 * real name is duplicated, and the user's mobile number.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginStatusResponse extends MainApiResponseData {
	private boolean duplicateRealname;
	private long userId;
	private boolean hasLogin;
	private String userMobile;
	
	public static UserLoginStatusResponse parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		UserLoginStatusResponse response = new UserLoginStatusResponse();
		try {
			JSONObject jsonObject = new JSONObject(rawData);
            // Missing keys fall back to org.json defaults: user_id to 0, both flags to false and
            // user_mobile to an empty string, so a body of {} parses with error code 0.
            long userId = jsonObject.optLong("user_id");
            boolean duplicateRealname = jsonObject.optBoolean("duplicate_realname");
            boolean hasLogin = jsonObject.optBoolean("has_login");
            String userMobile = jsonObject.optString("user_mobile");
            response.setDuplicateRealname(duplicateRealname);
            response.setHasLogin(hasLogin);
            response.setUserId(userId);
            response.setUserMobile(userMobile);
            response.setErrorCode(0);
        } catch (JSONException e) {
        	response.setErrorCode(2002);
			e.printStackTrace();
		}
		return response;
	}
	
	public boolean isDuplicateRealname() {
		return duplicateRealname;
	}
	public void setDuplicateRealname(boolean duplicateRealname) {
		this.duplicateRealname = duplicateRealname;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public boolean isHasLogin() {
		return hasLogin;
	}
	public void setHasLogin(boolean hasLogin) {
		this.hasLogin = hasLogin;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

}
