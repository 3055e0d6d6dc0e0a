/*
 * Builds request parameters from a session key.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class SessionKeyParameter implements ApiParameter {
	/**
	 * 学生id
	 */
	private String userId;
	
	/**
	 * 用户类型
	 */
	private String userType = "3" ;
	
	private String sessionKey;
	
	public SessionKeyParameter( String userId,String sessionKey){
		this.userId = userId;
		this.sessionKey = sessionKey;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		apiParamMap.put("session_key", new ParamData(sessionKey, true));
		// Besides the session key, a fixed is_no_need_sig entry with the literal value "model" is
		// always sent.
		apiParamMap.put("is_no_need_sig", new ParamData("model",true));
		return apiParamMap;
	}
	

}
