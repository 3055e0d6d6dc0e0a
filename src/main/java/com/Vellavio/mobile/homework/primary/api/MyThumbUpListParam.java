/*
 * Builds paging parameters for the thumb-up list from the constructor's page number, with a page
 * size fixed at 20, both sent as decimal text; page 1 sends page_number 1 and page_size 20.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * @file MyThumbUpListParam
 */
public class MyThumbUpListParam implements ApiParameter {

    private int pageNumber;

    public MyThumbUpListParam(int pageNumber) {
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
