/*
 * Builds the parameters for an app-version request. The constructor captures a fixed product id of
 * "100", the version name read from the application context, and the region and school of the
 * locally stored user profile. buildParameter then copies these four captured values into a new
 * ApiParamMap, so later profile changes are not seen by an existing instance.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class AppVersionParameter implements ApiParameter {
	private String productId = "";
	private String apkVersion;
	private String regionCode = "";
	private String schoolId = "";

	public AppVersionParameter() {
		productId = "100";
		apkVersion = Utils.getVersionName(ContextProvider.getApplicationContext());

		UserInfoItem profile = UserInfoData.getInstance().queryLocalUserItem();

		// With no stored profile, region and school keep their empty-string defaults instead of
		// becoming null.
		if (profile != null) {
			regionCode = profile.getRegion_code();
			schoolId = profile.getSchool_id();
		}
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		// Each value is wrapped in a ParamData whose second argument is true for all four keys;
		// the keys are the wire names, not the field names.
		paramMap.put("productId", new ApiParamMap.ParamData(productId, true));
		paramMap.put("apkVer", new ApiParamMap.ParamData(apkVersion, true));
		paramMap.put("region", new ApiParamMap.ParamData(regionCode, true));
		paramMap.put("school", new ApiParamMap.ParamData(schoolId, true));
		return paramMap;
	}

}
