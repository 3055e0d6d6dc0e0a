/*
 * Posts to pk/ticket/buy with no parameters of its own and reads the reply as BuyTicketResponse,
 * whose TicketResult holds the outcome.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Buys a PK ticket with gold coins.
 */
public class BuyTicketRequest extends ArithRequest {

    public BuyTicketRequest() {
    }

    @Override
    public String getPath() {
        return "pk/ticket/buy";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return BuyTicketResponse.class;
    }
}
