/*
 * Sends the match id as match_id to pk/ticket/cost; unlike the other requests shown it does not
 * override getResponseClass, so it keeps the response class ArithRequest gives.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;

/**
 * Spends the ticket on the match.
 */
public class CostTicketRequest extends ArithRequest {

    private final String matchId;

    public CostTicketRequest(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public String getPath() {
        return "pk/ticket/cost";
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "match_id", matchId);
    }
}
