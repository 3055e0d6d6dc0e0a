package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * The PK screen: my profile, players to show while matching and a tip.
 */
public class PkLoadRequest extends RapidRequest {

    @Override
    public String getPath() {
        return "pk/load";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return PkLoadResponse.class;
    }
}
