/*
 * Wraps one timestamp as the create_time request parameter.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

public class CreateTimeApiParameter implements ApiParameter {
    /**
     * Fixed at construction, so every build of the same instance sends the same value.
     */
    private long createTime;

    public CreateTimeApiParameter(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap param = new ApiParamMap();
        // The long is sent as decimal text, so a createTime of 1500 becomes "1500".
        param.put("create_time", new ParamData(String.valueOf(createTime), true));
        return param;
    }
}
