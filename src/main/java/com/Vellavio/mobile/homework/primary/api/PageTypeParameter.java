/*
 * Sends a page number and a type under the keys pageNum and type.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class PageTypeParameter implements ApiParameter {
    private int pageNum;
    private int type;

    public PageTypeParameter(int pageNum,int type) {
        this.pageNum = pageNum;
        this.type = type;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // Concatenating with "" turns the ints into decimal text, so pageNum 2 and type 1 are sent
        // as "2" and "1".
        paramMap.put("pageNum", new ApiParamMap.ParamData("" + pageNum, true));
        paramMap.put("type", new ApiParamMap.ParamData("" + type, true));
        return paramMap;
    }
}
