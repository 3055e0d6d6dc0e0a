/*
 * Returns a new empty parameter map on each call, for requests that send no parameters.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class EmptyApiParameterOne implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        return new ApiParamMap();
    }

}
