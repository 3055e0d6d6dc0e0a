/*
 * Sends one timestamp as the "create_time" request parameter, converting the long to its decimal
 * text when the map is built.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class CreateTimeParameter implements ApiParameter {

    public CreateTimeParameter(long createTime) {
        this.createTime = createTime;
    }

    private long createTime;

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // For example, String.valueOf(1500L) gives "1500".
        paramMap.put("create_time", new ApiParamMap.ParamData(String.valueOf(createTime), true));
        return paramMap;
    }
}
