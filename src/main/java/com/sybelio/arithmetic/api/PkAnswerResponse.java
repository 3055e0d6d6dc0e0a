package com.sybelio.arithmetic.api;

import com.sybelio.arithmetic.model.PkResult;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of PkAnswerRequest: my score and the opponent's for the question, and the result of the
 * match once it is over.
 */
public class PkAnswerResponse extends ApiResponse {

    private PlayerScore self;
    private PlayerScore adversary;
    private PkResult result;

    public PlayerScore getSelf() {
        return self;
    }

    public PlayerScore getAdversary() {
        return adversary;
    }

    public PkResult getResult() {
        return result;
    }

    public static class PlayerScore {
        private boolean right;
        /** score after the question */
        private int score;
        /** points the question gave */
        private int addScore;

        public boolean isRight() {
            return right;
        }

        public int getScore() {
            return score;
        }

        public int getAddScore() {
            return addScore;
        }
    }
}
