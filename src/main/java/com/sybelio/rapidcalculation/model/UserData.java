/*
 * Bundles the player's data as the screens read it: the account (User), the profile (UserProfile),
 * a separate PK card holder (UserPkInfo), the task flag and the ranking reward (RankReward).
 * UserManager fills it from the server's UserInfoData and stores it as JSON. Each part can be null
 * and each number 0 until it is set. Some profile values have two getters that read the same
 * field, and setPower takes text while setHp takes an int.
 */
package com.sybelio.rapidcalculation.model;

import java.io.Serializable;

/**
 * The player as the rapid calculation screens show it: the account, the profile (name, picture,
 * school, power, gold coins, PK cards, level, rank and PK score), the PK card stock, whether a task
 * waits and the last ranking reward.
 */
public class UserData implements Serializable {

    private User user;
    private UserProfile profile;
    private UserPkInfo pkInfo;
    private boolean showTaskRedDot;
    private RankReward rankReward;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public UserPkInfo getPkInfo() {
        return pkInfo;
    }

    public void setPkInfo(UserPkInfo pkInfo) {
        this.pkInfo = pkInfo;
    }

    public boolean isShowTaskRedDot() {
        return showTaskRedDot;
    }

    public void setShowTaskRedDot(boolean showTaskRedDot) {
        this.showTaskRedDot = showTaskRedDot;
    }

    public RankReward getRankReward() {
        return rankReward;
    }

    public void setRankReward(RankReward rankReward) {
        this.rankReward = rankReward;
    }

    /**
     * User has no setters and only a three-argument constructor, so an account cannot change once
     * it is built.
     */
    public static class User implements Serializable {
        private String userId;
        private String userName;
        private String gradeId;

        public User(String userId, String userName, String gradeId) {
            this.userId = userId;
            this.userName = userName;
            this.gradeId = gradeId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getGradeId() {
            return gradeId;
        }
    }

    /**
     * Power is also called hp, gold coins coin and the picture avatar or icon.
     */
    public class UserProfile implements Serializable {
        private String name;
        private String iconUrl;
        private String schoolName;
        private int hp;
        private int coin;
        private int pkCardCount;
        private int level;
        private String rank;
        private String pkScore;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * There is no setAvatarUrl; setIconUrl changes what this returns.
         */
        public String getAvatarUrl() {
            return iconUrl;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getHp() {
            return hp;
        }

        public void setHp(int hp) {
            this.hp = hp;
        }

        public int getPower() {
            return hp;
        }

        /**
         * Unlike setHp, this takes text and parses it with toInt, so " 35 " stores 35 and "abc" or
         * null stores 0.
         */
        public void setPower(String power) {
            this.hp = toInt(power);
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getGoldCoin() {
            return coin;
        }

        public int getPkCardCount() {
            return pkCardCount;
        }

        public void setPkCardCount(int pkCardCount) {
            this.pkCardCount = pkCardCount;
        }

        public int getPkCards() {
            return pkCardCount;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * rank and pkScore are text here while UserInfoData and RankedAdversary hold ints;
         * UserManager converts them with String.valueOf.
         */
        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getPkScore() {
            return pkScore;
        }

        public void setPkScore(String pkScore) {
            this.pkScore = pkScore;
        }
    }

    /**
     * UserPkInfo holds its own PK card count, apart from the profile's; setPkCardCount on the
     * profile does not change it.
     */
    public static class UserPkInfo implements Serializable {
        private int pkCardCount;

        public UserPkInfo(int pkCardCount) {
            this.pkCardCount = pkCardCount;
        }

        public int getPkCardCount() {
            return pkCardCount;
        }
    }

    /**
     * The reward of last week's PK ranking.
     */
    public static class RankReward implements Serializable {
        private String title;
        private String content;
        private int coin;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCoin() {
            return coin;
        }
    }

    /**
     * Turns text into an int, giving 0 for null and for anything Integer.parseInt rejects: an
     * empty string, letters, or a value past the int range such as "3000000000". Surrounding
     * spaces are trimmed first, so " 7 " gives 7.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
