/*
 * Provides the parameter set for a request that carries no fields. buildParameter returns a new
 * empty ApiParamMap.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class RecommendsSwitchParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        //build empty map
        return new ApiParamMap();
    }

}
