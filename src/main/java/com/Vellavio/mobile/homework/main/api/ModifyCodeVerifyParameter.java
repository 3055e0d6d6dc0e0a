/*
 * Sends a verification code together with the fixed user type "3" as request parameters.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class ModifyCodeVerifyParameter implements ApiParameter{
	
	YrLogger logger = new YrLogger("ModifyCodeApiParameter"); 
	
	/**
	 * 验证码
	 */
	private String verifyCode;
	
	/**
	 * 用户类型
	 */
	private String userType = "3" ;
	
	
	public ModifyCodeVerifyParameter(String verifyCode){
		this.verifyCode = verifyCode;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		// Only verify_code and user_type are put in the map; the verification code goes in as
		// passed to the constructor.
		apiParamMap.put("verify_code", new ParamData(verifyCode, true));
		apiParamMap.put("user_type", new ParamData(userType, true));
		return apiParamMap;
	}
	
	
}
