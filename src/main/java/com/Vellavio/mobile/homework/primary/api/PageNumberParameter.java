/*
 * Sends a page number as the single "page_number" parameter. The number is stringified at build
 * time.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class PageNumberParameter implements ApiParameter {

    /**
     * The default of 1 is always replaced, because the only constructor assigns the argument.
     */
    private int pageNumber = 1;

    public PageNumberParameter(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        // Concatenation gives decimal text, e.g. 3 becomes "3".
        map.put("page_number",
                new ApiParamMap.ParamData(pageNumber + "", true));
        return map;
    }

}
