/*
 * My entry and the ranked list of one ranking, as parsed from the reply.
 */
package com.sybelio.rapidcalculation.data;

import java.util.ArrayList;

/**
 * A ranking: my place (null when I have none) and the list.
 */
public class RankData {

    private RankItem myRank;
    private ArrayList<RankItem> rankList;

    public RankItem getMyRank() {
        return myRank;
    }

    public ArrayList<RankItem> getRankList() {
        // A missing list gives a new empty list on each call, so callers need no null check;
        // adding to that list does not store it back here.
        return rankList == null ? new ArrayList<RankItem>() : rankList;
    }

    /**
     * One ranked player; it carries both score and gold whichever sort was requested.
     */
    public static class RankItem {
        private int rank;
        private String name;
        private String schoolName;
        private int score;
        private int gold;

        public int getRank() {
            return rank;
        }

        public String getName() {
            return name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getScore() {
            return score;
        }

        public int getGold() {
            return gold;
        }
    }
}
