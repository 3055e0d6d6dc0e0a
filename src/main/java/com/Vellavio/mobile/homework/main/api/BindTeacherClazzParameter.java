/*
 * Packs a teacher, a class, a user code and a verification code into an ApiParamMap for a request;
 * the constructor captures all four values and buildParameter copies them into four fixed keys on
 * each call.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class BindTeacherClazzParameter implements ApiParameter {

	/**老师ID**/
	private long teacherId;
	/**班级ID**/
	private long clazzId;
	/**用户名标识**/
	private String userCode;
	/**验证码**/
	private String verifyCode;

	public BindTeacherClazzParameter(long teacherId, long clazzId, String userCode, String verifyCode) {
		this.teacherId = teacherId;
		this.clazzId = clazzId;
		this.userCode = userCode;
		this.verifyCode = verifyCode;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		// The two long IDs become decimal text through string concatenation, so 1024 is sent as
		// "1024"; the two string values go in as given.
		apiParamMap.put("teacher_id", new ParamData("" + teacherId, true));
		apiParamMap.put("clazz_id", new ParamData("" + clazzId, true));
		apiParamMap.put("user_code", new ParamData(userCode, true));
		apiParamMap.put("verify_code", new ParamData(verifyCode, true));
		return apiParamMap;
	}

}
