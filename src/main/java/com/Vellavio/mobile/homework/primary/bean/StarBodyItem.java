/*
 * Leaderboard row for a user with an integral score, a rank, a name, an id and a picture URL, all
 * changeable through setters. rankNum is kept apart from rank: the constructor never sets it, so
 * it stays 0 until setRankNum is called.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class StarBodyItem {
    private int integral;
    private int rank;
    private String userName = "";
    private String userId = "";
    private String userUrl = "";
    private int rankNum = 0;

    public int getIntegral() {
        return integral;
    }

    public int getRank() {
        return rank;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    /**
     * The empty-string defaults hold only until this runs; null arguments are stored as null.
     */
    public StarBodyItem(int integral, int rank, String userName, String userId, String userUrl) {
        this.integral = integral;
        this.rank = rank;
        this.userName = userName;
        this.userId = userId;
        this.userUrl = userUrl;
    }
}
