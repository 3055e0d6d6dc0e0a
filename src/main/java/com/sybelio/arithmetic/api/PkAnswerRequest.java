package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.request.ArithRequest;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Submits one answer of a PK quiz; the answer gives both players' scores for the question and,
 * after the last one, the result of the match.
 */
public class PkAnswerRequest extends ArithRequest {

    private final String quizId;
    private final int index;
    private final boolean lastQuestion;
    private final float duration;

    public PkAnswerRequest(String quizId, int index, boolean lastQuestion, float duration) {
        this.quizId = quizId;
        this.index = index;
        this.lastQuestion = lastQuestion;
        this.duration = duration;
    }

    @Override
    public String getPath() {
        return "pk/answer/submit";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return PkAnswerResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        put(params, "quiz_id", quizId);
        put(params, "index", index);
        put(params, "is_last", lastQuestion);
        put(params, "duration", duration);
    }
}
