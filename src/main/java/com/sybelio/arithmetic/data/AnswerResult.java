package com.sybelio.arithmetic.data;

import java.io.Serializable;

/**
 * Result of answering in a zone as the server checks it: for one answer (status, gold, reward,
 * bonus) and for the whole practice (stats, rewards, my record).
 */
public class AnswerResult implements Serializable {

    /** 1: the answer was right */
    public int status;
    public int gold;
    public int reward;
    /** correct answers in a row needed for the next bonus */
    public int bonus;

    /** the practice was a challenge (not a fight) */
    public boolean challenge;
    /** correct answers needed to pass */
    public int requiredCorrect;
    public Stats stats;
    public Rewards rewards;
    public MyRecord myRecord;

    public static class Stats implements Serializable {
        public boolean challengeWon;
        public boolean fightWon;
        public int correctCount;
        public String timeUsed;
        public boolean hasLottery;
        public int nonVipReward;
    }

    public static class Rewards implements Serializable {
        public int baseReward;
        public int basePower;
        public int extraReward;
        public int highReward;
    }

    public static class MyRecord implements Serializable {
        public int bestCorrect;
        public String bestTime;
    }
}
