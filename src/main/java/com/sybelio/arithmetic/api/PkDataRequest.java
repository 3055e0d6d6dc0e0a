package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * PK zone data: my profile and the players to match.
 */
public class PkDataRequest extends ArithRequest {

    public PkDataRequest() {
    }

    @Override
    public String getPath() {
        return "pk/data";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return PkDataResponse.class;
    }
}
