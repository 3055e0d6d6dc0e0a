package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiResponse;

/**
 * A point-read request: its path below RequestSender.API_ROOT, its parameters (form data) and the
 * type the reply's "body" is read into.
 */
public abstract class PointReadRequest implements ApiParameter {

    public abstract String getPath();

    public Class<? extends ApiResponse> getResponseClass() {
        return ApiResponse.class;
    }

    protected void putParams(ApiParamMap params) {
    }

    protected static void put(ApiParamMap params, String key, Object value) {
        if (value != null) {
            params.put(key, new ApiParamMap.ParamData(String.valueOf(value), true));
        }
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        putParams(params);
        return params;
    }
}
