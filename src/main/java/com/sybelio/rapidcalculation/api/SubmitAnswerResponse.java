package com.sybelio.rapidcalculation.api;

import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.data.AnswerResult;

/**
 * Answer of SubmitAnswerRequest: my score and the rival's for the question, and the result of the
 * match once it is over.
 */
public class SubmitAnswerResponse extends ApiResponse {

    private PlayerScore self;
    private PlayerScore rival;
    private AnswerResult result;

    public PlayerScore getSelf() {
        return self;
    }

    public PlayerScore getRival() {
        return rival;
    }

    public AnswerResult getResult() {
        return result;
    }

    public static class PlayerScore {
        private boolean right;
        private int rank;
        private int score;

        public boolean isRight() {
            return right;
        }

        public int getRank() {
            return rank;
        }

        public int getScore() {
            return score;
        }
    }
}
