package com.sybelio.arithmetic.model;

import java.io.Serializable;
import java.util.List;

/**
 * The quiz of a PK match as the PK screen hands it to the answering screen: the players' session,
 * the quiz id, its questions and its time limit.
 */
public class ArithPkData implements Serializable {

    private Quiz data;

    public Quiz getData() {
        return data;
    }

    public static class Quiz implements Serializable {
        private PlayerInfo player;
        private String quizId;
        private List<ArithQuestion> questions;
        /** seconds */
        private int timeLimit;

        public PlayerInfo getPlayer() {
            return player;
        }

        public String getQuizId() {
            return quizId;
        }

        public List<ArithQuestion> getQuestions() {
            return questions;
        }

        public int getTimeLimit() {
            return timeLimit;
        }
    }
}
