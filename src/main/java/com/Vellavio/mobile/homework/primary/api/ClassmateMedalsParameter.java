package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * Parameter for a call that sends no fields of its own; its empty map gets only the common fields
 * and signature from BaseApiRequest.
 */
public class ClassmateMedalsParameter implements ApiParameter {


    public ClassmateMedalsParameter() {
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        return params;
    }
}
