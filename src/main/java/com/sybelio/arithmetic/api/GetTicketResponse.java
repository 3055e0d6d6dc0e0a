/*
 * Wraps the TicketResult of a pk/ticket/get reply, which GetTicketRequest names as its response
 * class.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.model.TicketResult;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of GetTicketRequest: the search token.
 */
public class GetTicketResponse extends ApiResponse {

    private TicketResult result;

    public TicketResult getResult() {
        return result;
    }
}
