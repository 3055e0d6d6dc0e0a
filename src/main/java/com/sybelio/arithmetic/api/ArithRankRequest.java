/*
 * Sends the scope and board type to rank/list under the names scope and rank_type, and parses the
 * reply as ArithRankResponse.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Leaderboard of a scope (city or country) and type (score or star).
 */
public class ArithRankRequest extends ArithRequest {

    /**
     * Both values are fixed at construction, so each scope or type needs its own request.
     */
    private final String scope;
    private final String rankType;

    public ArithRankRequest(String scope, String rankType) {
        this.scope = scope;
        this.rankType = rankType;
    }

    @Override
    public String getPath() {
        return "rank/list";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return ArithRankResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "scope", scope);
        put(params, "rank_type", rankType);
    }
}
