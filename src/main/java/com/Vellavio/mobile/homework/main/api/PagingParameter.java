/*
 * Builds offset-based paging fields: the caller's start offset plus a fixed page size, PAGE_LIMIT.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class PagingParameter implements ApiParameter {

    public static final int PAGE_LIMIT = 10; //每页10条数据

    private int start;

    public PagingParameter(int start) {
        this.start = start;
    }

    /**
     * Lets one instance be reused for the next page; for example, moving start from 0 to 10
     * requests the second block of 10.
     */
    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("start", new ApiParamMap.ParamData(start + "", true));
        map.put("limit", new ApiParamMap.ParamData(PAGE_LIMIT + "", true));
        return map;
    }
}
