package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.data.Reward;

/**
 * Answer of RewardRequest: what the task gave.
 */
public class RewardResponse extends ApiResponse {

    private Reward reward;

    public Reward getReward() {
        return reward;
    }
}
