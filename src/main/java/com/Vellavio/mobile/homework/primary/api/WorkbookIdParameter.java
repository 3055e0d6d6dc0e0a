/*
 * Sends a workbook id under the workbook_id key and lets callers read the same id back through the
 * getter.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class WorkbookIdParameter implements ApiParameter {

	// 教材id
	private String workbookId;
	public WorkbookIdParameter(String workbookId) {
		super();
		// The id is stored as given and passed to the map unchanged.
		this.workbookId = workbookId;
	}

	@Override
	public ApiParamMap buildParameter() {
		ApiParamMap params = new ApiParamMap();
		params.put("workbook_id", new ApiParamMap.ParamData(workbookId, true));
		return params;
	}

	public String getWorkbookId() {
		return workbookId;
	}
}
