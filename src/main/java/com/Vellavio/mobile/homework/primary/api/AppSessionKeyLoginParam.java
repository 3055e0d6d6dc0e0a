/*
 * Builds the request fields for a login by session key and vendor; RequestDispatcher routes
 * instances of this class to the app session-key login request.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class AppSessionKeyLoginParam implements ApiParameter {

    private String sessionKey = "";
    private int vendor;

    public AppSessionKeyLoginParam(String sessionKey,int vendor) {
        this.sessionKey = sessionKey;
        this.vendor = vendor;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        paramMap.put("session_key", new ApiParamMap.ParamData(sessionKey, true));
        paramMap.put("vendor", new ApiParamMap.ParamData(String.valueOf(vendor), true));
        // The value sent here is the literal text "vendor", not the vendor number set in the
        // constructor.
        paramMap.put("is_no_need_sig", new ApiParamMap.ParamData("vendor", true));
        return paramMap;
    }
}
