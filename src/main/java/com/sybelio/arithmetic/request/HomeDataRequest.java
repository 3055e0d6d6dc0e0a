/*
 * Takes no parameters. It posts to "home/data", and the reply is read into HomeDataResponse, whose
 * MembershipState holds the player's state.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Home screen data: membership, account, energy and coins.
 */
public class HomeDataRequest extends ArithRequest {

    public HomeDataRequest() {
    }

    @Override
    public String getPath() {
        return "home/data";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return HomeDataResponse.class;
    }
}
