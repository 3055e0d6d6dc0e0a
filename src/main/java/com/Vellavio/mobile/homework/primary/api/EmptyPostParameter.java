/*
 * Stands for a request without parameters; every buildParameter call hands back its own new, empty
 * ApiParamMap.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class EmptyPostParameter implements ApiParameter {

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap apiParamMap = new ApiParamMap();
        return apiParamMap;
    }

}
