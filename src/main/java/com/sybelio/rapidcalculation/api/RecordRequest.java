/*
 * Request to "pk/records" with no parameters; the reply is read into RecordResponse, the player's
 * PK records.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;

/**
 * The player's PK records.
 */
public class RecordRequest extends RapidRequest {

    @Override
    public String getPath() {
        return "pk/records";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return RecordResponse.class;
    }
}
