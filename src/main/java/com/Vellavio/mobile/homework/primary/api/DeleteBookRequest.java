/*
 * Builds the parameter map for deleting a workbook, sending only the workbook id given at
 * construction under the key workbook_id.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class DeleteBookRequest implements ApiParameter {
    private String workbookId;
    public DeleteBookRequest(String workbookId) {
        this.workbookId = workbookId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("workbook_id", new ApiParamMap.ParamData(workbookId, true));
        return map;
    }

}
