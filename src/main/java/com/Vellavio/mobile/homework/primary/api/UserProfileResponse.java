/*
 * Reads a user profile response into three strings: avatar URL, real name and gender. parseRawData
 * returns null for a string that Utils.isStrValid rejects; otherwise it parses the body as a JSON
 * object and copies the avatar_url, real_name and gender fields. The error code is 0 after a parse
 * and 2002 when org.json cannot read the body.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileResponse extends BaseApiResponse {

	// 学生头像url
	private String avatarUrl;

	// 真实姓名
	private String realName;
	
	private String gender;
	
	public static UserProfileResponse parseRawData(String rawData) {

		if (!Utils.isStrValid(rawData)) {
			return null;
		}

		UserProfileResponse userProfileResponse = new UserProfileResponse();
		try {
			JSONObject jsonObject = new JSONObject(rawData);

			// optString gives an empty string for an absent key, so a parsed response never holds
			// null here, while a failed one holds null in all three fields.
			String avatarUrl = jsonObject.optString("avatar_url");
			String realName = jsonObject.optString("real_name");
			String gender = jsonObject.optString("gender");

			userProfileResponse.setAvatarUrl(avatarUrl);
			userProfileResponse.setRealName(realName);
			userProfileResponse.setGender(gender);
			userProfileResponse.setErrorCode(0);
		} catch (JSONException e) {
			userProfileResponse.setErrorCode(2002);
			e.printStackTrace();
		}

		return userProfileResponse;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRealName() {
		return realName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}
}
