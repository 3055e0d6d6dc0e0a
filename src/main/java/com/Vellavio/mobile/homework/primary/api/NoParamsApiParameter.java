/*
 * Used for requests without arguments: buildParameter returns a new empty ApiParamMap on each
 * call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class NoParamsApiParameter implements ApiParameter {

    public NoParamsApiParameter() {
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        return paramMap;
    }
}
