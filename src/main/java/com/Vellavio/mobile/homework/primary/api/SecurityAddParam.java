/*
 * Wraps one user security info string, passed in at construction, into the parameter map under
 * user_security_info.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class SecurityAddParam implements ApiParameter {

    private String userSecurityInfo;

    public SecurityAddParam(String userSecurityInfo) {
        this.userSecurityInfo = userSecurityInfo;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("user_security_info", new ApiParamMap.ParamData(userSecurityInfo, true));
        return map;
    }
}
