/*
 * Holds the leaderboard data of a rank/list reply in one field, read through getData.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.model.ArithRankInfo;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of ArithRankRequest.
 */
public class ArithRankResponse extends ApiResponse {

    private ArithRankInfo data;

    public ArithRankInfo getData() {
        return data;
    }
}
