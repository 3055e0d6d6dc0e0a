package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.model.AdversaryInfo;

/**
 * Answer of SearchAdversaryRequest: the PK card to search with.
 */
public class PkCardResponse extends ApiResponse {

    private AdversaryInfo data;

    public AdversaryInfo getData() {
        return data;
    }
}
