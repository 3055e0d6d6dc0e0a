/*
 * Medal summary for a class: a result string, a total medal count, medal categories, per-level
 * statistics, introduce and share URLs and an image domain, all behind plain getters and setters.
 * totalMedalNum is stored on its own, and nothing here keeps it equal to the sum of the medalNum
 * values in medelStat. The nested MedelStatBean is a separate type from
 * UserMedalBean.MedelStatBean although their fields match, so a list of one cannot be assigned
 * where the other is expected.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.List;

public class UserClazzMedalBean implements Serializable {
    private String result;
    private int totalMedalNum;
    /**
     * Both lists start null until they are set, so callers have to check for null before iterating
     * them.
     */
    private List<MedalClassifiesBean> medalClassifies;
    private List<MedelStatBean> medelStat;
    private String introduceUrl;
    private String shareUrl;

    private String imgDomain;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTotalMedalNum() {
        return totalMedalNum;
    }

    public void setTotalMedalNum(int totalMedalNum) {
        this.totalMedalNum = totalMedalNum;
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

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgDomain() {
        return imgDomain;
    }

    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }

    /**
     * Has the implicit no-arg constructor, unlike UserMedalBean.MedelStatBean, whose only
     * constructor requires a medalLevel.
     */
    public static class MedelStatBean implements Serializable {
        /**
         * medalLevelDesc : 学习勋章
         * medalNum : 3
         * medalLevel : STUDY_MEDAL
         */

        private String medalLevelDesc;
        private int medalNum;
        private String medalLevel;
        /**
         * The sample above gives no icon value; the field starts null until setIcon is called.
         */
        private String icon;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
