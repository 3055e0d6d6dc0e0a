/*
 * Wraps a verification code and returns it as the sole "verify_code" entry of a new parameter map.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class VerifyCodeParameter implements ApiParameter {

	/**
	 * Not read by buildParameter, which writes its own "verify_code" key.
	 */
	public static final String VERIFY_CODE = "verifyCode";
	private String verifyCode;

	public VerifyCodeParameter(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		paramMap.put("verify_code", new ApiParamMap.ParamData(verifyCode, true));
		return paramMap;
	}
}
