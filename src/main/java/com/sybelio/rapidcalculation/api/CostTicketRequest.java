/*
 * Request to "pk/ticket/cost" that sends ticket_id; it keeps the default ApiResponse type, which
 * is enough to tell success from failure.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;

/**
 * Spends the PK ticket of the match found.
 */
public class CostTicketRequest extends RapidRequest {

    private final String ticketId;

    public CostTicketRequest(String ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    public String getPath() {
        return "pk/ticket/cost";
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "ticket_id", ticketId);
    }
}
