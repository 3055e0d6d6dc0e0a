/*
 * Builds paging parameters for the visit list from the constructor's page number, with a page size
 * fixed at 20; page 2 sends page_number 2 and page_size 20.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MyVisitListParam implements ApiParameter {

    private int pageNumber;

    public MyVisitListParam(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("page_number", new ApiParamMap.ParamData(String.valueOf(pageNumber), true));
        map.put("page_size", new ApiParamMap.ParamData(String.valueOf(20), true));
        return map;
    }

}
