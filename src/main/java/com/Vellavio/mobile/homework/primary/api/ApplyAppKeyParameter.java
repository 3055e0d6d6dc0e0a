/*
 * Sends the key passed to the constructor as the single "apply_app_key" request parameter.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class ApplyAppKeyParameter implements ApiParameter {

    public ApplyAppKeyParameter(String applyAppKey) {
        this.applyAppKey = applyAppKey;
    }

    /**
     * The "" default is always overwritten, since field initializers run before the constructor
     * body.
     */
    private String applyAppKey = "";

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("apply_app_key", new ApiParamMap.ParamData(applyAppKey, true));
        return paramMap;
    }
}
