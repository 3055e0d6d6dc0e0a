package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.model.BreakData;

/**
 * Answer of ChallengeRequest: the break to answer.
 */
public class ChallengeResponse extends ApiResponse {

    private BreakData data;

    public BreakData getBreakData() {
        return data;
    }
}
