package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UserSecurityApiParameter implements ApiParameter {

	private String userCode;
	private String userSecurityInfo;
	
	
	public UserSecurityApiParameter(String userCode, String userSecurityInfo) {
		this.userCode=userCode;
		this.userSecurityInfo=userSecurityInfo;
		
	}

	@Override
	public ApiParamMap buildParameter() {
		// Both values are signed. BaseApiRequest adds session_key when a login session is stored.
		ApiParamMap params = new ApiParamMap();
		params.put("user_code", new ApiParamMap.ParamData(userCode, true));
		params.put("user_security_info", new ApiParamMap.ParamData(userSecurityInfo, true));
		return params;
	}

}
