/*
 * Sends an owner id under the ownerSid key, taken either from the caller or from the stored login
 * user id.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.SharedPreferencesManager;

public class OwnerSidParameter implements ApiParameter {

	private String ownerSid;

	public OwnerSidParameter() {
		// Falls back to an empty string when no login user id is stored.
		this.ownerSid = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
	}

	public OwnerSidParameter(String ownerSid) {
		this.ownerSid = ownerSid;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		// Concatenating with an empty string turns a null id passed to the second constructor into
		// the text null.
		params.put("ownerSid", new ApiParamMap.ParamData(this.ownerSid + "", true));
		return params;
	}

}
