/*
 * Builds paging parameters from the page number given at construction, plus a page size fixed at
 * 20.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ClazzDynamicListRequest implements ApiParameter {

    private int pageNumber;

    public ClazzDynamicListRequest(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        // Both values are sent as decimal text, so for page 3 the map holds page_number 3 and
        // page_size 20.
        map.put("page_number", new ApiParamMap.ParamData(String.valueOf(pageNumber), true));
        map.put("page_size", new ApiParamMap.ParamData(String.valueOf(20), true));
        return map;
    }
}
