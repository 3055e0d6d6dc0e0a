/*
 * Sends a single parameter, reward_id, to task/reward/claim and parses the answer as
 * ClaimRewardResponse. The reward id is fixed when the request is built, so each claim needs its
 * own request.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Claims the reward of a finished task.
 */
public class ClaimRewardRequest extends ArithRequest {

    private final String rewardId;

    public ClaimRewardRequest(String rewardId) {
        this.rewardId = rewardId;
    }

    @Override
    public String getPath() {
        return "task/reward/claim";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return ClaimRewardResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "reward_id", rewardId);
    }
}
