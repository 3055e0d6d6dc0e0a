package com.sybelio.arithmetic.submit;

import com.sybelio.arithmetic.model.PkResult;

/**
 * Hears what came of a submitted answer.
 */
public interface AnswerSubmitListener {

    /** my result for the question */
    void onSelfResult(boolean success, boolean isRight, int finalScore, int addScore);

    /** the opponent's result for the question */
    void onAdversaryResult(boolean success, boolean isRight, int finalScore, int addScore);

    /** the answer of the server, with the match result when there is one */
    void onResultReceived(boolean success, String message, PkResult result);

    /** the answer could not be submitted */
    void onSubmitFailed(boolean timeout, int currentIndex, String message);
}
