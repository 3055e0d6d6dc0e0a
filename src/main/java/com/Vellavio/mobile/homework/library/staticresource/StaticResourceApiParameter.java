/*
 * Supplies an empty parameter map for the static-resource request; StaticResourceRequest then adds
 * app_key, sig and device fields to it.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class StaticResourceApiParameter implements ApiParameter {


    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();

        return paramMap;
    }

}
