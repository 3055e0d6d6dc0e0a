/*
 * Wraps one content string and returns it as the only "content" entry each time buildParameter
 * builds a fresh parameter map.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ContentParameter implements ApiParameter {
    private String content;

    public ContentParameter(String content) {
        this.content = content;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("content", new ApiParamMap.ParamData(content, true));
        return paramMap;
    }
}
