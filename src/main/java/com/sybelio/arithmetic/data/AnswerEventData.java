package com.sybelio.arithmetic.data;

/**
 * Event 7000 of the answer fragments: the question was answered (or its time ran out).
 */
public class AnswerEventData {

    /** the answer was forced by the timer */
    public final boolean isTimeout;
    public final boolean isRight;
    /** same as isRight */
    public final boolean isCorrect;
    /** the answered question is the last of the practice */
    public final boolean isLastQuestion;

    public AnswerEventData(boolean timeout, boolean right) {
        this(timeout, right, false);
    }

    public AnswerEventData(boolean timeout, boolean right, boolean lastQuestion) {
        this.isTimeout = timeout;
        this.isRight = right;
        this.isCorrect = right;
        this.isLastQuestion = lastQuestion;
    }
}
