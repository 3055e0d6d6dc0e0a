package com.sybelio.arithmetic.model;

import java.io.Serializable;

/**
 * A match found for PK: its id, the opponent and (as ArithPkData) the quiz to answer.
 */
public class PkUserData extends ArithPkData implements Serializable {

    private Match match;

    public Match getMatch() {
        return match;
    }

    public static class Match implements Serializable {
        private String matchId;
        private PkUserInfo opponent;

        public String getMatchId() {
            return matchId;
        }

        public PkUserInfo getOpponent() {
            return opponent;
        }
    }
}
