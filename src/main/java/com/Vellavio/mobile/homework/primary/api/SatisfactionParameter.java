/*
 * Carries four identifiers and writes each under its own key, "soid", "employeeId", "customerId"
 * and "satisfactionId", all with false as the ParamData flag.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class SatisfactionParameter implements ApiParameter {

	private String soid;
	private String employeeId;
	private String customerId;
	private String satisfactionId;

	public SatisfactionParameter(String soid, String employeeId, String customerId, String satisfactionId) {
		this.soid = soid;
		this.employeeId = employeeId;
		this.customerId = customerId;
		this.satisfactionId = satisfactionId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap paramMap = new ApiParamMap();
		// Prefixing "" turns a null soid or employeeId into the text "null", while customerId and
		// satisfactionId go in as given.
		paramMap.put("soid", new ApiParamMap.ParamData("" + soid, false));
		paramMap.put("employeeId", new ApiParamMap.ParamData("" + employeeId, false));
		paramMap.put("customerId", new ApiParamMap.ParamData(customerId, false));
		paramMap.put("satisfactionId", new ApiParamMap.ParamData(satisfactionId, false));

		return paramMap;
	}
}
