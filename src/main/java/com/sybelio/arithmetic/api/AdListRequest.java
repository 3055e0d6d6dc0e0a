/*
 * Asks the ad/list path, adds no parameters of its own, and has the reply parsed as
 * AdListResponse.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * In-house promotions shown on the home screen.
 */
public class AdListRequest extends ArithRequest {

    public AdListRequest() {
    }

    @Override
    public String getPath() {
        return "ad/list";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return AdListResponse.class;
    }
}
