package com.sybelio.rapidcalculation.data;

/**
 * Event 7000 of the answer fragments: the question was answered (finish: forced by the clock).
 */
public class AnswerResultEvent {

    public final boolean finish;
    public final boolean correct;

    public AnswerResultEvent(boolean finish, boolean correct) {
        this.finish = finish;
        this.correct = correct;
    }
}
