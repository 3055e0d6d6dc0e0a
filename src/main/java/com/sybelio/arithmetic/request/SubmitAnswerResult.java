package com.sybelio.arithmetic.request;

import com.sybelio.arithmetic.data.AnswerResult;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of SubmitAnswerRequest: the result of the practice.
 */
public class SubmitAnswerResult extends ApiResponse {

    private AnswerResult resultData;

    public AnswerResult getResultData() {
        return resultData;
    }
}
