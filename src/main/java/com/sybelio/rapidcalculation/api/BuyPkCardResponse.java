package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * Answer of BuyPkCardRequest: 0 when the gold coins were not enough.
 */
public class BuyPkCardResponse extends ApiResponse {

    private BuyResult data;

    public BuyResult getData() {
        return data;
    }

    public static class BuyResult {
        /** 1 bought, 0 not enough gold coins */
        public int result;
        /** PK cards bought */
        public int count;
    }
}
