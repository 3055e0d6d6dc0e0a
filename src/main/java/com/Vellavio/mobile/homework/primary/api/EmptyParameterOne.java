/*
 * Supplies a request with no parameters: every buildParameter call returns a new, empty map.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class EmptyParameterOne implements ApiParameter {
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        return params;
    }
}
