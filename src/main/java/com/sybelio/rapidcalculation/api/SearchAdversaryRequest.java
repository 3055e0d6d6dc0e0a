package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * Takes a PK card to search an opponent with.
 */
public class SearchAdversaryRequest extends RapidRequest {

    @Override
    public String getPath() {
        return "pk/card";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return PkCardResponse.class;
    }
}
