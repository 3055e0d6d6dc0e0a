package com.sybelio.rapidcalculation.data;

import java.io.Serializable;

/**
 * Result of a PK: the outcome (WIN, LOSE or DRAW), both scores, the reward and how my PK score
 * and rank changed.
 */
public class PkResultData implements Serializable {

    public String pkResult;
    public int myScore;
    public int adversaryScore;
    public int rewardScore;
    public int scoreBefore;
    public int scoreAfter;
    public int rankBefore;
    public int rankAfter;
}
