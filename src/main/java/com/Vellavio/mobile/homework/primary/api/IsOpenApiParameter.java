/*
 * Sends one boolean flag as the isOpen request parameter.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

/**
 * 是否开启
 * 
 */
public class IsOpenApiParameter implements ApiParameter {
    
    private boolean isOpen;

    public IsOpenApiParameter(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap param = new ApiParamMap();
        // String.valueOf turns the flag into the text "true" or "false".
        param.put("isOpen", new ParamData(String.valueOf(isOpen), true));
        return param;
    }
}
