/*
 * Sends a package id and a homework type as signed fields, both passed through as the strings
 * given to the constructor.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class PackageHomeworkApiParameter implements ApiParameter {
	private String packageId;
	private String homeworkType;
	
	public PackageHomeworkApiParameter(String package_id, String homework_type) {
		this.packageId = package_id;
		this.homeworkType = homework_type;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		// Null values are passed through unchanged; nothing here checks them.
		params.put("homework_type", new ApiParamMap.ParamData(homeworkType, true));
		params.put("package_id", new ApiParamMap.ParamData(packageId, true));
		return params;
	}
}
