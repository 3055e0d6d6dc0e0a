package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Takes a PK ticket, giving the search token for matching.
 */
public class GetTicketRequest extends ArithRequest {

    public GetTicketRequest() {
    }

    @Override
    public String getPath() {
        return "pk/ticket/get";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return GetTicketResponse.class;
    }
}
