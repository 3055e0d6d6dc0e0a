/*
 * Request to "task/reward" that sends the task's rule sign as rule_sign; the reply is read into
 * RewardResponse. A null sign is left out of the form.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Claims the reward of a finished task.
 */
public class RewardRequest extends RapidRequest {

    private final String ruleSign;

    public RewardRequest(String ruleSign) {
        this.ruleSign = ruleSign;
    }

    @Override
    public String getPath() {
        return "task/reward";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return RewardResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "rule_sign", ruleSign);
    }
}
