package com.sybelio.arithmetic.data;

import java.io.Serializable;
import java.util.List;

/**
 * An exercise of a zone (answer of EnterZoneRequest): its id, questions and time limit.
 */
public class ArithExerciseData implements Serializable {

    private String exerciseId;
    private boolean challenge;
    /** seconds */
    private int timeLimit;
    private List<Question> questions;

    public String getExerciseId() {
        return exerciseId;
    }

    /** The exercise id is the session the answers are submitted to. */
    public String getSessionId() {
        return exerciseId;
    }

    public boolean isChallenge() {
        return challenge;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
