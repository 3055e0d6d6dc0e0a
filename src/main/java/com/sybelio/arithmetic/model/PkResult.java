package com.sybelio.arithmetic.model;

import java.io.Serializable;

/**
 * Result of a PK: the outcome (WIN, LOSE or DRAW), both scores, the reward and how my points and
 * rank changed.
 */
public class PkResult implements Serializable {

    public String result;
    public int myScore;
    public int adversaryScore;
    public int rewardScore;
    public int lastScore;
    public int currentScore;
    public int lastRank;
    public int currentRank;
}
