package com.sybelio.arithmetic.api;

import com.sybelio.network.api.ApiResponse;

/**
 * Answer of OpenPackageRequest: what the opened package gave.
 */
public class OpenPackageResponse extends ApiResponse {

    private int coin;
    private int power;

    public int getCoin() {
        return coin;
    }

    public int getPower() {
        return power;
    }
}
