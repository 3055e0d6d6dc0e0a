/*
 * Adds no parameters to a request, returning a newly created empty ApiParamMap from each
 * buildParameter call.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class EmptyParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();
        return apiParamMap;
    }
}
