/*
 * Maps a security validation body to a ValidateSecurityBean with Gson and wraps it in a response.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.ValidateSecurityBean;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;

public class ValidateSecurityResponse extends BaseApiResponse {
	
	private ValidateSecurityBean ValidateSecurityBean;

	public ValidateSecurityBean getValidateSecurityBean() {
		return ValidateSecurityBean;
	}

	/**
	 * The only setter for the bean is this one, named setResult.
	 */
	public void setResult(ValidateSecurityBean ValidateSecurityBean) {
		this.ValidateSecurityBean = ValidateSecurityBean;
	}
	
	public static ValidateSecurityResponse parseRawData(final String rawData) {
		// Unlike the other parsers here, this one does no validity check on rawData, so an empty
		// body still yields a response object.
		ValidateSecurityResponse response = new ValidateSecurityResponse();
		try {
			Gson gson = GsonUtils.getGsson();
			ValidateSecurityBean bean = gson.fromJson(rawData, ValidateSecurityBean.class);
			response.setResult(bean);
			response.setErrorCode(0);
		} catch (Exception e) {
			// Any Gson failure is caught; the response is still returned, with error code 2002 and
			// no bean.
			response.setErrorCode(2002);
		}
		return response;
	}
}
