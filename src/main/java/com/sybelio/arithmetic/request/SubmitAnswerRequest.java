/*
 * Posts a practice session's answers and total duration to "answer/submit" and reads the reply
 * into SubmitAnswerResult, not SubmitAnswerResponse.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Submits the answers of an easy-zone practice; the answer holds the result.
 */
public class SubmitAnswerRequest extends ArithRequest {

    private final String sessionId;
    /**
     * answers is sent as one string, already encoded by the caller.
     */
    private final String answers;
    private final float duration;

    public SubmitAnswerRequest(String sessionId, String answers, float duration) {
        this.sessionId = sessionId;
        this.answers = answers;
        this.duration = duration;
    }

    @Override
    public String getPath() {
        return "answer/submit";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return SubmitAnswerResult.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "session_id", sessionId);
        put(params, "answers", answers);
        // The float goes through String.valueOf, so 12.5f is sent as "12.5" and 12f as "12.0".
        put(params, "duration", duration);
    }
}
