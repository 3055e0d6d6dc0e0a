/*
 * Collects the registration fields given to the constructor and sends each as its own request
 * parameter, with an empty avatar_dat added.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class RegisterCodeApiParameter implements ApiParameter {
	YrLogger logger = new YrLogger("RegisterCodeApiParameter");
	private String userType;
	private String userCode;
	private String verifyCode;
	private String passwd;
	private String nickName;
	private String realName;
	private String invitorId;

	/**
	 * Arguments map to fields in order: name to user_code, type to user_type, verifycode, pas to
	 * passwd, naime to nick_name, realname, and code to invitor_id.
	 */
	public RegisterCodeApiParameter(String name, String type, String verifycode,
			String pas, String naime, String realname, String code) {
		userType = "3";
		userCode = name;
		userType = type;
		verifyCode = verifycode;
		passwd = pas;
		nickName = naime;
		realName = realname;
		invitorId = code;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap param = new ApiParamMap();
		param.put("user_type", new ParamData(userType, true));
		param.put("user_code", new ParamData(userCode, true));
		param.put("passwd", new ParamData(passwd, true));
		param.put("verify_code", new ParamData(verifyCode, true));
		// Concatenating with "" makes a null nickname go out as the text "null"; the other values
		// pass through as given.
		param.put("nick_name", new ParamData("" + nickName, true));
		param.put("real_name", new ParamData(realName, true));
		param.put("invitor_id", new ParamData(invitorId, true));
		param.put("avatar_dat", new ParamData("", true));

		return param;
	}

}
