/*
 * Describes the client for a request: platform "android", OS version, app version name, a fixed
 * product ID and the logged-in user's ID, all gathered once in the constructor and copied into the
 * map by buildParameter.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class SystemInfoParameter implements ApiParameter {
	private String productId = "";
	private String sys = "android";
	private String sysVer;
	private String apkVer;
	private String userId;

	public SystemInfoParameter() {
		productId = "100";
		sysVer = DeviceInfoManager.getDeviceInfo().getAndroidVersion();
		// Versions are captured at construction, so an instance used later still reports the
		// values from when it was built.
		apkVer = Utils.getVersionName(ContextProvider.getApplicationContext());
		// The user ID is read only when the login_islogin flag is true; when logged out it stays
		// null and is still put under userId.
		if (SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin",
				false)) {
			userId = SharedPreferencesManager.getString("shared_preferences_set",
					"login_user_id", "");
		}

	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("sys", new ParamData(sys, true));
		apiParamMap.put("sysVer", new ParamData(sysVer, true));
		apiParamMap.put("userId", new ParamData(userId, true));
		apiParamMap.put("productId", new ParamData(productId, true));
		apiParamMap.put("apkVer", new ParamData(apkVer, true));
		return apiParamMap;
	}

}
