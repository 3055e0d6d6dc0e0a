/*
 * Medal page data for one user: result, total medal, visit and like counts, medal categories,
 * per-level stats, a list of dynamic strings, introduce and share URLs, new-like and new-visit
 * flags, an image domain, upcoming medal notices and the student's image and head wear. The class
 * holds only getters and setters, so keeping counts, flags and lists consistent is left to
 * callers; totalMedalNum in particular is not derived from medelStat.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.List;

public class UserMedalBean implements Serializable {
    private String result;
    private int totalMedalNum;
    private int visitNum;
    private int likeNum;
    private List<MedalClassifiesBean> medalClassifies;
    private List<MedelStatBean> medelStat;
    private List<String> dynamic;
    private String introduceUrl;
    /**
     * Boxed Boolean starting at false; setHasNewLike(null) is accepted, and a caller that unboxes
     * the getter result then gets a NullPointerException. hasNewVisit behaves the same way.
     */
    private Boolean hasNewLike = false;
    private String shareUrl;
    private Boolean hasNewVisit = false;
    private String imgDomain;
    /**
     * Each entry is a UserMedalNoticeBean with its own like count, like flag, image, id and name;
     * the list starts null.
     */
    private List<UserMedalNoticeBean> medalTrailer;

    private String studentImgUrl;
    private String headWearImg;


    public int getTotalMedalNum() {
        return totalMedalNum;
    }

    public void setTotalMedalNum(int totalMedalNum) {
        this.totalMedalNum = totalMedalNum;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<MedalClassifiesBean> getMedalClassifies() {
        return medalClassifies;
    }

    public void setMedalClassifies(List<MedalClassifiesBean> medalClassifies) {
        this.medalClassifies = medalClassifies;
    }

    public List<MedelStatBean> getMedelStat() {
        return medelStat;
    }

    public void setMedelStat(List<MedelStatBean> medelStat) {
        this.medelStat = medelStat;
    }

    public List<String> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<String> dynamic) {
        this.dynamic = dynamic;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public Boolean getHasNewLike() {
        return hasNewLike;
    }

    public void setHasNewLike(Boolean hasNewLike) {
        this.hasNewLike = hasNewLike;
    }

    public List<UserMedalNoticeBean> getMedalTrailer() {
        return medalTrailer;
    }

    public void setMedalTrailer(List<UserMedalNoticeBean> medalTrailer) {
        this.medalTrailer = medalTrailer;
    }

    public String getStudentImgUrl() {
        return studentImgUrl;
    }

    public void setStudentImgUrl(String studentImgUrl) {
        this.studentImgUrl = studentImgUrl;
    }

    public String getHeadWearImg() {
        return headWearImg;
    }

    public void setHeadWearImg(String headWearImg) {
        this.headWearImg = headWearImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Boolean getHasNewVisit() {
        return hasNewVisit;
    }

    public void setHasNewVisit(Boolean hasNewVisit) {
        this.hasNewVisit = hasNewVisit;
    }

    public String getImgDomain() {
        return imgDomain;
    }

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }

    public static class MedelStatBean implements Serializable {
        /**
         * medalNum : 1
         * medalLevel : PUSH_MEDAL
         * medalLevelDesc : 推荐勋章
         */

        private String medalLevel;
        private String medalLevelDesc;
        private int medalNum;

        /**
         * The only constructor, so each instance starts with a medalLevel, medalNum 0 and a null
         * description and icon until the setters run.
         */
        public MedelStatBean(String medalLevel) {
            this.medalLevel = medalLevel;
        }

        public String getMedalLevelDesc() {
            return medalLevelDesc;
        }

        public void setMedalLevelDesc(String medalLevelDesc) {
            this.medalLevelDesc = medalLevelDesc;
        }

        public int getMedalNum() {
            return medalNum;
        }

        public void setMedalNum(int medalNum) {
            this.medalNum = medalNum;
        }

        public String getMedalLevel() {
            return medalLevel;
        }

        public void setMedalLevel(String medalLevel) {
            this.medalLevel = medalLevel;
        }

        /**
         * Declared after the methods but belongs to the same state as the other fields, starting
         * null.
         */
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
