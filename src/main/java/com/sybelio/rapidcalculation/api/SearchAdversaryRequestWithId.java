package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Searches an opponent with the PK card; the answer holds the match and its questions.
 */
public class SearchAdversaryRequestWithId extends RapidRequest {

    private final String cardId;

    public SearchAdversaryRequestWithId(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public String getPath() {
        return "pk/search";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return SearchAdversaryResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "card_id", cardId);
    }
}
