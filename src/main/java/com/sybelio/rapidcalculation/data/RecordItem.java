package com.sybelio.rapidcalculation.data;

/**
 * A PK record: the opponent, the scores and the outcome.
 */
public class RecordItem {

    private String opponentName;
    private int myScore;
    private int opponentScore;
    /** WIN, LOSE or DRAW */
    private String result;
    private String time;

    public String getOpponentName() {
        return opponentName;
    }

    public int getMyScore() {
        return myScore;
    }

    public int getOpponentScore() {
        return opponentScore;
    }

    public String getResult() {
        return result;
    }

    public String getTime() {
        return time;
    }
}
