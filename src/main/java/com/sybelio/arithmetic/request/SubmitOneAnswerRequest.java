/*
 * Posts one promotion-zone answer to "answer/submit_one" (the exercise id, whether it was right,
 * its index and its duration) and reads the reply back as SubmitAnswerResponse.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Submits one answer of a promotion-zone exercise.
 */
public class SubmitOneAnswerRequest extends ArithRequest {

    private final String exerciseId;
    private final boolean right;
    private final int index;
    private final float duration;

    public SubmitOneAnswerRequest(String exerciseId, boolean right, int index, float duration) {
        this.exerciseId = exerciseId;
        this.right = right;
        this.index = index;
        this.duration = duration;
    }

    @Override
    public String getPath() {
        return "answer/submit_one";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return SubmitAnswerResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "exercise_id", exerciseId);
        // String.valueOf turns the boolean into "true" or "false" and the index into plain digits,
        // e.g. 2 becomes "2". Primitives are boxed and never null, so these three values are
        // always sent.
        put(params, "is_right", right);
        put(params, "index", index);
        put(params, "duration", duration);
    }
}
