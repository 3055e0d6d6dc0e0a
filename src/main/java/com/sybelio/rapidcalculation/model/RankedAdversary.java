/*
 * Holds one PK player's display data, read only through getters.
 */
package com.sybelio.rapidcalculation.model;

import java.io.Serializable;

/**
 * A PK player: shown while matching and as the opponent found.
 */
public class RankedAdversary implements Serializable {

    private String name;
    private String iconUrl;
    private String schoolName;
    /**
     * rank and pkScore are ints here, while UserData's profile keeps the player's own as strings.
     */
    private int rank;
    private int pkScore;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getRank() {
        return rank;
    }

    public int getPkScore() {
        return pkScore;
    }
}
