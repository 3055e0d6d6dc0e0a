/*
 * Typed answer of the search by card id; data is the match found, or null when the reply has none.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.model.PkTicketInfo;

/**
 * Answer of SearchAdversaryRequestWithId: the match found.
 */
public class SearchAdversaryResponse extends ApiResponse {

    private PkTicketInfo data;

    public PkTicketInfo getData() {
        return data;
    }
}
