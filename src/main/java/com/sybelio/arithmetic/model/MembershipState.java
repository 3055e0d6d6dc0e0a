/*
 * Carries the player's game state as Serializable nested value objects: the top level groups user
 * info, account, membership, first-charge package, energy cost settings, rank reward and a task
 * alert count. The string constants list the values the userType, status and memberState fields
 * are compared against. Those fields are plain strings, so a value outside these lists is kept as
 * it comes. Almost every field is read-only through getters; UserInfo.lives and
 * FirstChargePackage.opened are the only ones that can change after the object is filled.
 */
package com.sybelio.arithmetic.model;

import java.io.Serializable;

/**
 * The player's state in the arithmetic game as the server reports it (home data): membership
 * status, energy, coins, grade, packages, rewards and PK profile.
 */
public class MembershipState implements Serializable {

    /** userType values */
    public static final String USER_TYPE_FREE = "free";
    /**
     * userType is a plain String, so compare it with these constants by equals; a null or unlisted
     * value matches none of them.
     */
    public static final String USER_TYPE_TRIAL = "trial";
    public static final String USER_TYPE_MEMBER = "member";
    public static final String USER_TYPE_DUE = "due";

    /** status values of the membership */
    public static final String STATUS_NONE = "none";
    /**
     * Trial and paid each have their own expired form besides the general STATUS_EXPIRED, so a
     * test for an expired membership may need to check all three.
     */
    public static final String STATUS_UNPAID = "unpaid";
    public static final String STATUS_TRIAL = "trial";
    public static final String STATUS_TRIAL_EXPIRED = "trial_expired";
    public static final String STATUS_PAID = "paid";
    public static final String STATUS_PAID_EXPIRED = "paid_expired";
    public static final String STATUS_EXPIRED = "expired";

    /** memberState of a PK profile */
    public static final String MEMBER = "member";

    /**
     * Any nested part left out of the filled data stays null, so read through these getters only
     * after a null check.
     */
    private UserInfo userInfo;
    private Account account;
    private MembershipInfo membershipInfo;
    private FirstChargePackage firstChargePackage;
    private PowerCostConfig powerCostConfig;
    private RankReward rankReward;
    /**
     * A plain count that stays 0 when not filled.
     */
    private int taskAlertCount;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Account getAccount() {
        return account;
    }

    public MembershipInfo getMembershipInfo() {
        return membershipInfo;
    }

    public FirstChargePackage getFirstChargePackage() {
        return firstChargePackage;
    }

    public PowerCostConfig getPowerCostConfig() {
        return powerCostConfig;
    }

    public RankReward getRankReward() {
        return rankReward;
    }

    public int getTaskAlertCount() {
        return taskAlertCount;
    }

    public static class UserInfo implements Serializable {
        private String userType;
        private String status;
        private String expireInfo;
        private int power;
        private int coin;
        private int lives;
        private GradeInfo gradeInfo;
        private String easyKnowledgePoint;
        private String normalKnowledgePoint;
        private int weekRank;
        private int weekScore;
        private PlayerProfile profile;

        public String getUserType() {
            return userType;
        }

        public String getStatus() {
            return status;
        }

        public String getExpireInfo() {
            return expireInfo;
        }

        public int getPower() {
            return power;
        }

        public int getCoin() {
            return coin;
        }

        public int getLives() {
            return lives;
        }

        /**
         * The only setter in UserInfo; every other field keeps the value it was filled with.
         */
        public void setLives(int lives) {
            this.lives = lives;
        }

        public GradeInfo getGradeInfo() {
            return gradeInfo;
        }

        public String getEasyKnowledgePoint() {
            return easyKnowledgePoint;
        }

        public String getNormalKnowledgePoint() {
            return normalKnowledgePoint;
        }

        public int getWeekRank() {
            return weekRank;
        }

        public int getWeekScore() {
            return weekScore;
        }

        public PlayerProfile getProfile() {
            return profile;
        }
    }

    public static class GradeInfo implements Serializable {
        private int grade;
        private String gradeId;

        public int getGrade() {
            return grade;
        }

        /** The grade as the id string the server keeps, e.g. "3". */
        public String getGradeIdString() {
            // Prefers gradeId as filled, and falls back to the int grade only when gradeId is
            // null, so grade 3 with no gradeId gives "3". A gradeId that is present always wins,
            // even if it disagrees with grade.
            return gradeId != null ? gradeId : String.valueOf(grade);
        }
    }

    public static class Account implements Serializable {
        private String userId;
        private String status;

        public String getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class PlayerProfile implements Serializable {
        private String nickName;
        private String avatarUrl;
        private String schoolName;
        /**
         * Holds one of the memberState values such as MEMBER; it is a plain string, so compare it
         * by equals.
         */
        private String memberState;
        /** "0" or empty: no rank this week yet */
        private String rank;
        /** "0" or empty: no score this week yet */
        private String score;

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getMemberState() {
            return memberState;
        }

        /**
         * Returned raw, with no parsing, so a caller turning it into a number must handle both "0"
         * and the empty string first.
         */
        public String getRank() {
            return rank;
        }

        public String getScore() {
            return score;
        }
    }

    public static class MembershipInfo implements Serializable {
        private int pkTicketCount;

        public int getPkTicketCount() {
            return pkTicketCount;
        }
    }

    public static class FirstChargePackage implements Serializable {
        /**
         * opened, unlike every other field here, is a public mutable field with no getter, so code
         * elsewhere can set it directly.
         */
        private boolean charged;
        /** The package dialog was opened once already. */
        public boolean opened;
        private int coin;
        private int power;
        private String description;
        /**
         * Paid and unpaid texts come in pairs; this class holds both and picks neither.
         */
        private String paidTip;
        private String unpaidTip;
        private String paidButtonText;
        private String unpaidButtonText;

        public boolean isCharged() {
            return charged;
        }

        public int getCoin() {
            return coin;
        }

        public int getPower() {
            return power;
        }

        public String getDescription() {
            return description;
        }

        public String getPaidTip() {
            return paidTip;
        }

        public String getUnpaidTip() {
            return unpaidTip;
        }

        public String getPaidButtonText() {
            return paidButtonText;
        }

        public String getUnpaidButtonText() {
            return unpaidButtonText;
        }
    }

    public static class PowerCostConfig implements Serializable {
        /**
         * Costs are ints that stay 0 when the data leaves them out.
         */
        private int pkCost;
        private int practiceCost;

        public int getPkCost() {
            return pkCost;
        }

        public int getPracticeCost() {
            return practiceCost;
        }
    }

    public static class RankReward implements Serializable {
        private String title;
        private String content;
        private Reward reward;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public Reward getReward() {
            return reward;
        }
    }

    /**
     * Amounts of the rank reward; both stay 0 when not filled.
     */
    public static class Reward implements Serializable {
        private int coin;
        private int power;

        public int getCoin() {
            return coin;
        }

        public int getPower() {
            return power;
        }
    }
}
