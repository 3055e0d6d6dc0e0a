/*
 * Holds one entry of a ranking list: parent binding count, stars, homework duration, integral,
 * score, rank, the user's name, id and URL, and two reward flags. The constructor fills ten
 * fields. rankNum and receivedStarRankReward start at 0 and false and are set later. Every field
 * also has a setter, so an entry can be changed in place after it is built.
 */
package com.Vellavio.mobile.homework.bean;

/**
 * 排行的实体类. ClassName: StarBodyItem
 */
public class StarBodyItem {

    /**
     * bindWechatParentCount：绑定微信家长的数量,
     * star:小红花数量,homeworkDuration:作业时长,integral:积分
     * homeworkScore:作业得分,rank:排名,userName:用户姓名,userId:用户ID
     */
    private int bindWechatParentCount;
    private int star;
    /**
     * Unlike the other numeric fields this is a long, and it is passed to the constructor as the
     * third argument.
     */
    private long homeworkDuration;
    private int integral;
    private int homeworkScore;
    /**
     * rank comes from the constructor, while rankNum is a separate field that starts at 0 and
     * changes only through setRankNum. This class never copies one into the other.
     */
    private int rank;
    /**
     * The "" initialisers last only until the constructor runs, since the constructor always
     * overwrites userName, userId and userUrl with its arguments, null included.
     */
    private String userName = "";
    private String userId = "";
    private String userUrl = "";
    private int rankNum = 0;
    private boolean haveReward;
    /**
     * Not a constructor parameter, so it is false for each new entry until
     * setReceivedStarRankReward is called. haveReward, by contrast, comes from the constructor.
     */
    private boolean receivedStarRankReward;

    public StarBodyItem(int bindWechatParentCount, int star, long homeworkDuration, int integral, int homeworkScore,
            int rank, String userName, String userId, String userUrl, boolean haveReward) {
        super();
        this.bindWechatParentCount = bindWechatParentCount;
        this.star = star;
        this.homeworkDuration = homeworkDuration;
        this.integral = integral;
        this.homeworkScore = homeworkScore;
        this.rank = rank;
        this.userName = userName;
        this.userId = userId;
        this.userUrl = userUrl;
        this.haveReward = haveReward;
    }

    public int getBindWechatParentCount() {
        return bindWechatParentCount;
    }

    public int getStar() {
        return star;
    }

    public long getHomeworkDuration() {
        return homeworkDuration;
    }

    public int getIntegral() {
        return integral;
    }

    public int getHomeworkScore() {
        return homeworkScore;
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

    public boolean isHaveReward() {
        return haveReward;
    }

    public boolean isReceivedStarRankReward() {
        return receivedStarRankReward;
    }

    public void setReceivedStarRankReward(boolean receivedStarRankReward) {
        this.receivedStarRankReward = receivedStarRankReward;
    }

    public void setBindWechatParentCount(int bindWechatParentCount) {
        this.bindWechatParentCount = bindWechatParentCount;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setHomeworkDuration(long homeworkDuration) {
        this.homeworkDuration = homeworkDuration;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setHomeworkScore(int homeworkScore) {
        this.homeworkScore = homeworkScore;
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

    public void setHaveReward(boolean haveReward) {
        this.haveReward = haveReward;
    }

}
