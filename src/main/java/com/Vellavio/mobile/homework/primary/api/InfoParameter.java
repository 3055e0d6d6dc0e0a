/*
 * Wraps one string, and each buildParameter call returns a new map holding it under "info", built
 * with ParamData's two-argument form with true.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class InfoParameter implements ApiParameter {

    String info;

    public InfoParameter(String info) {
        this.info = info;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap m = new ApiParamMap();
        m.put("info", new ApiParamMap.ParamData(info, true));

        return m;
    }
}
