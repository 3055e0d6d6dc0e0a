/*
 * Carries a workbook id and a workbook catalog id, sends them as workbook_id and
 * workbook_catalog_id, and exposes both through getters so callers can read back what was
 * requested.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ArticleDetailRequest implements ApiParameter {
    /**
     * The constructor always overwrites both fields, so these empty defaults never survive
     * construction.
     */
    private String workbookId = "";
    private String workbookCatalogId = "";
    public ArticleDetailRequest(String workbookId, String workbookCatalogId) {
        this.workbookId = workbookId;
        this.workbookCatalogId = workbookCatalogId;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("workbook_id", new ApiParamMap.ParamData(workbookId, true));
        map.put("workbook_catalog_id", new ApiParamMap.ParamData(workbookCatalogId, true));
        return map;
    }

    public String getWorkbookId() {
        return workbookId;
    }

    public String getWorkbookCatalogId() {
        return workbookCatalogId;
    }
}
