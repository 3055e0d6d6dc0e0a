/*
 * Request to "pk/answer/submit" that reports one answered question of a session; the reply is read
 * into SubmitAnswerResponse.
 */
package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Submits one answer of a PK (or break); the answer gives both sides' scores and, at the end, the result.
 */
public class SubmitAnswerRequest extends RapidRequest {

    private final String sessionId;
    private final int index;
    private final boolean right;
    private final float duration;

    public SubmitAnswerRequest(String sessionId, int index, boolean right, float duration) {
        this.sessionId = sessionId;
        this.index = index;
        this.right = right;
        this.duration = duration;
    }

    @Override
    public String getPath() {
        return "pk/answer/submit";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return SubmitAnswerResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "session_id", sessionId);
        // Primitives are boxed and turned into text with String.valueOf, so they are always sent:
        // index 3, right true and duration 2.5f go out as "3", "true" and "2.5". Only a null
        // session id is dropped.
        put(params, "index", index);
        put(params, "is_right", right);
        put(params, "duration", duration);
    }
}
