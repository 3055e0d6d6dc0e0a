/*
 * Builds a request parameter map that carries an optional client_name value.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.utils.Utils;

/**
 * Describe: client_name 请求参数
 * 
 */
public class ClientNameApiParameter implements ApiParameter {

    private String clientName;

    public ClientNameApiParameter() {
    }

    public ClientNameApiParameter(String clientName) {
        this.clientName = clientName;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap paramMap = new ApiParamMap();
        // The key is left out when clientName is null or empty, which is also the case after the
        // no-argument constructor, so the map is then empty.
        if (!Utils.isStringEmpty(clientName)) {
            paramMap.put("client_name", new ApiParamMap.ParamData(clientName, true));
        }
        return paramMap;
    }

}
