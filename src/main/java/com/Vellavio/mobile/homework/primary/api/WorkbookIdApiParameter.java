/*
 * Sends one workbook id as the workbook_id request parameter.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class WorkbookIdApiParameter implements ApiParameter {
    private String workbookId = "";

    public WorkbookIdApiParameter(String workbookId) {
        this.workbookId = workbookId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap param = new ApiParamMap();
        // Concatenating with "" turns a null id into the text "null".
        param.put("workbook_id", new ParamData(workbookId + "", true));
        return param;
    }
}
