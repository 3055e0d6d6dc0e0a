package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * Sends the logged-in user's id as "ownerSid".
 */
public class UserIdApiParameter implements ApiParameter {

	private String userId;
	
	public UserIdApiParameter() {
		// Read once at construction, so a later change to the stored id is not seen; the default
		// is an empty string.
		userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		params.put("ownerSid", new ApiParamMap.ParamData("" + userId, true));
		return params;
	}
}
