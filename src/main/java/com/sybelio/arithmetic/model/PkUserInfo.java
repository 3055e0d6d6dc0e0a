/*
 * Holds one PK player's id, name, avatar, school, rank and score for the match list. It is
 * Serializable so it can travel inside a Serializable parent such as PkUserData.Match, and its
 * fields are read only through getters.
 */
package com.sybelio.arithmetic.model;

import java.io.Serializable;

/**
 * A PK player as shown in the match list.
 */
public class PkUserInfo implements Serializable {

    private String userId;
    private String name;
    private String avatarUrl;
    private String schoolName;
    private int rank;
    private int score;

    public String getUserId() {
        return userId;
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

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }
}
