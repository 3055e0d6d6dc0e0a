/*
 * Sends a user code and verification code for verification-code login, adding the user ID only
 * when one is supplied.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

/**
 * 
* @Description: 手机验证码登录
*
 */
public class VerifyCodeLoginParameter implements ApiParameter {
	/**
	 * 学号
	 */
	private String userCode;
	/**
	 * 验证码
	 */
	private String verifyCode;
	/**
	 * 用户ID
	 */
	private String userId ;
	

	public VerifyCodeLoginParameter(String userCode, String verifyCode,String userId) {
		this.userCode = userCode;
		this.verifyCode = verifyCode;
		this.userId = userId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("user_code", new ParamData(userCode, true));
		apiParamMap.put("verify_code", new ParamData(verifyCode, true));
		// user_id is omitted when Utils.isStringEmpty treats it as empty, while user_code and
		// verify_code are always put in the map.
		if(!Utils.isStringEmpty(userId)){
			apiParamMap.put("user_id", new ParamData(userId, true));
		}
		return apiParamMap;
	}

}
