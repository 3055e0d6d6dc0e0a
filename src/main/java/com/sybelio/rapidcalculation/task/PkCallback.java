package com.sybelio.rapidcalculation.task;

import com.sybelio.rapidcalculation.data.AnswerResult;

/**
 * Hears what came of a submitted PK answer.
 */
public interface PkCallback {

    /** my result for the question: right or not, my rank and score after it */
    void onAnswerSubmitted(boolean success, boolean correct, int rank, int score);

    /** the rival's result for the question */
    void onPkScoreChanged(boolean success, boolean correct, int rank, int score);

    /** the server's answer, with the match result after the last question */
    void onResultReady(boolean success, String code, AnswerResult answerResult);

    /** the answer could not be submitted: the error to show, and what was answered */
    void showScoreDialog(boolean correct, int score, String error);
}
