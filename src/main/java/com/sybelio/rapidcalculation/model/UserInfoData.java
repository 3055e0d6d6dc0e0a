/*
 * Carries the player exactly as the server reports it, with only getters; UserManager.setUser
 * copies it into a UserData. getPower is a second name for getHp.
 */
package com.sybelio.rapidcalculation.model;

/**
 * The player as the server sends it (answer of UserInfoRequest).
 */
public class UserInfoData {

    private String userId;
    private String userName;
    private String gradeId;
    private String name;
    private String iconUrl;
    /**
     * schoolId is not copied by UserManager.setUser; only schoolName reaches the profile.
     */
    private String schoolId;
    private String schoolName;
    /** power */
    private int hp;
    /** gold coins */
    private int coin;
    private int pkCardCount;
    private int level;
    /**
     * rank and pkScore are ints here and become strings in UserData's profile.
     */
    private int rank;
    private int pkScore;
    private boolean showTaskRedDot;
    /**
     * This uses UserData's own RankReward type, so setUser passes the object on without rebuilding
     * it.
     */
    private UserData.RankReward rankReward;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getHp() {
        return hp;
    }

    public int getPower() {
        return hp;
    }

    public int getCoin() {
        return coin;
    }

    public int getPkCardCount() {
        return pkCardCount;
    }

    public int getLevel() {
        return level;
    }

    public int getRank() {
        return rank;
    }

    public int getPkScore() {
        return pkScore;
    }

    public boolean isShowTaskRedDot() {
        return showTaskRedDot;
    }

    public UserData.RankReward getRankReward() {
        return rankReward;
    }
}
