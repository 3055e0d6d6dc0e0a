/*
 * Wraps one caller-supplied string as the single "data" request parameter. Each buildParameter
 * call creates a fresh map from that stored value.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class DataParameter implements ApiParameter {

    private String data;

    public DataParameter(String data) {
        this.data = data;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("data", new ApiParamMap.ParamData(data, true));
        return map;
    }

}
