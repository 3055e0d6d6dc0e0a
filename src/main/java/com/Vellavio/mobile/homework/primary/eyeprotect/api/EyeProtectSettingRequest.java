/*
 * Request for the eye-protection setting; it adds no parameters of its own and returns an empty
 * map.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class EyeProtectSettingRequest implements ApiParameter {
    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        return params;
    }
}
