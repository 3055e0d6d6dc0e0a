/*
 * Holds the AnswerResult from the reply's result field; it is the response type of
 * SubmitOneAnswerRequest.
 */
package com.sybelio.arithmetic.request;

import com.sybelio.arithmetic.data.AnswerResult;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of SubmitOneAnswerRequest: the checked answer.
 */
public class SubmitAnswerResponse extends ApiResponse {

    private AnswerResult result;

    public AnswerResult getResult() {
        return result;
    }
}
