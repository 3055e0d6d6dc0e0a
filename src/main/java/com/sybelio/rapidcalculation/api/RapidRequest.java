package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;
import com.sybelio.network.api.ApiResponse;

/**
 * A request of the rapid calculation game: its path on the server, its parameters and the type
 * its answer ("body" of the reply) is read into.
 */
public abstract class RapidRequest implements ApiParameter {

    /**
     * Path below the rapid calculation API root, e.g. "user/info".
     */
    public abstract String getPath();

    /**
     * Type of the answer; ApiResponse when the caller only needs to know it succeeded.
     */
    public Class<? extends ApiResponse> getResponseClass() {
        return ApiResponse.class;
    }

    /**
     * Adds the request's own parameters (sent as form data).
     */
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
