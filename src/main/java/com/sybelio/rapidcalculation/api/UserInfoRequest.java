package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * The player: profile, power, gold coins, PK cards and tasks.
 */
public class UserInfoRequest extends RapidRequest {

    @Override
    public String getPath() {
        return "user/info";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return UserInfoResponse.class;
    }
}
