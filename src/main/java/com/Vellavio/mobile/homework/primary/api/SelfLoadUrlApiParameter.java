/*
 * Sends subject, unit id and the is_piclisten value as request parameters, plus an is_no_need_sig
 * entry.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class SelfLoadUrlApiParameter implements ApiParameter {
	YrLogger logger = new YrLogger("SelfLoadUrlApiParameter");
	private String subject;
	private String unitId;
	private String isPiclisten;

	/**
	 * All three values are stored unchanged and sent as given by buildParameter.
	 */
	public SelfLoadUrlApiParameter(String subject, String unitId,
			String isPiclisten) {
		this.subject = subject;
		this.unitId = unitId;
		this.isPiclisten = isPiclisten;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap param = new ApiParamMap();
		param.put("subject", new ParamData(subject, true));
		param.put("unit_id", new ParamData(unitId, true));
		param.put("is_piclisten", new ParamData(isPiclisten, true));
		// is_no_need_sig carries the literal text "is_piclisten", not the value of isPiclisten.
		param.put("is_no_need_sig", new ParamData("is_piclisten", true));
		return param;
	}
}
