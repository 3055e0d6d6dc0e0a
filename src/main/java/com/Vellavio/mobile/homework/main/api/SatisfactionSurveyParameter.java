/*
 * Holds a work order number, employee number, customer ID and rating, and emits them under the
 * soid, employeeId, customerId and satisfactionId keys on each buildParameter call.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

/**
 * 
* @ClassName: SatisfactionSurveyParameter
* @Description: 满意度调查参数
 */
public class SatisfactionSurveyParameter implements ApiParameter {
	
	/** 工单号 **/
	private String soid;
	
	/**工号**/
	private String employeeId ;
	
	/**用户号，作为唯一标示**/
	private String customerId;
	
	/**用户评价 **/
	private String satisfactionId;

	public SatisfactionSurveyParameter(String soid, String employeeId,String customerId,String satisfactionId) {
		this.soid = soid;
		this.employeeId = employeeId;
		this.customerId = customerId;
		this.satisfactionId = satisfactionId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap apiParamMap = new ApiParamMap();
		// Each entry is built with false as the second ParamData argument, where the other
		// builders in this package pass true.
		apiParamMap.put("soid", new ParamData("" + soid, false));
		apiParamMap.put("employeeId", new ParamData("" + employeeId, false));
		apiParamMap.put("customerId", new ParamData( customerId, false));
		apiParamMap.put("satisfactionId", new ParamData( satisfactionId, false));
		return apiParamMap;
	}

}
