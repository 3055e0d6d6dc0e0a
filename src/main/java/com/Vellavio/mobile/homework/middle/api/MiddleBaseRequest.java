package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

/**
 * One request of the middle app: the server path, the type of its answer and its parameters,
 * which go into the form body. RequestManager sends it.
 */
public abstract class MiddleBaseRequest implements ApiParameter {

    private final String path;

    private final Class<? extends MiddleBaseResponse> responseClass;

    protected MiddleBaseRequest(String path, Class<? extends MiddleBaseResponse> responseClass) {
        this.path = path;
        this.responseClass = responseClass;
    }

    public String getPath() {
        return path;
    }

    public Class<? extends MiddleBaseResponse> getResponseClass() {
        return responseClass;
    }

    /** Puts this request's own parameters; requests without any keep this. */
    protected void putParams(ApiParamMap params) {
    }

    protected static void put(ApiParamMap params, String key, String value) {
        params.put(key, new ApiParamMap.ParamData(value == null ? "" : value, true));
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        putParams(params);
        return params;
    }
}
