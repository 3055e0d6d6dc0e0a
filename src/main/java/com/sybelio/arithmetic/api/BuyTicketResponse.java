package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.model.TicketResult;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of BuyTicketRequest: the coins left after buying.
 */
public class BuyTicketResponse extends ApiResponse {

    private TicketResult result;

    public TicketResult getResult() {
        return result;
    }
}
