/*
 * Holds a leaderboard as plain fields read only through getters: the list of ranked entries and
 * the caller's own entry, each a RankItem with rank, name, avatar, school, score and star count.
 */
package com.sybelio.arithmetic.model;

import java.util.ArrayList;

/**
 * A leaderboard: its entries and my own entry.
 */
public class ArithRankInfo {

    private ArrayList<RankItem> rankList;
    /**
     * Kept apart from rankList; nothing here links it to an entry of that list or keeps the two in
     * step.
     */
    private RankItem myRank;

    public ArrayList<RankItem> getRankList() {
        return rankList;
    }

    public RankItem getMyRank() {
        return myRank;
    }

    public static class RankItem {
        private int rank;
        private String name;
        private String avatarUrl;
        private String schoolName;
        private int score;
        private int star;

        public int getRank() {
            return rank;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getScore() {
            return score;
        }

        public int getStar() {
            return star;
        }
    }
}
