/*
 * Wraps the single RewardInfo of a task/reward/claim reply, read through getRewardInfo.
 */
package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.data.RewardInfo;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of ClaimRewardRequest: the reward given.
 */
public class ClaimRewardResponse extends ApiResponse {

    private RewardInfo rewardInfo;

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }
}
