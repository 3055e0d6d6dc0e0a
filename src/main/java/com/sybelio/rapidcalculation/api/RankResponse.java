/*
 * Typed answer of the ranking request, exposing the parsed RankData.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.data.RankData;

/**
 * Answer of RankRequest.
 */
public class RankResponse extends ApiResponse {

    private RankData data;

    public RankData getRankData() {
        return data;
    }
}
