/*
 * Request to "pk/card/buy" with no parameters; its reply is read into BuyPkCardResponse, whose
 * result says whether the coins sufficed.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * Buys a PK card with gold coins.
 */
public class BuyPkCardRequest extends RapidRequest {

    @Override
    public String getPath() {
        return "pk/card/buy";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return BuyPkCardResponse.class;
    }
}
