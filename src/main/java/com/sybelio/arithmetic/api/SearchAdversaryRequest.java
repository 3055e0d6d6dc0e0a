/*
 * Builds the opponent search call: it sends the search token given to the constructor to
 * pk/adversary/search, and its answer is read as SearchAdversaryResponse.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Searches an opponent with the search token.
 */
public class SearchAdversaryRequest extends ArithRequest {

    private final String searchToken;

    public SearchAdversaryRequest(String searchToken) {
        this.searchToken = searchToken;
    }

    @Override
    public String getPath() {
        return "pk/adversary/search";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return SearchAdversaryResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // The token is passed on unchanged and is the only parameter this request adds.
        put(params, "search_token", searchToken);
    }
}
