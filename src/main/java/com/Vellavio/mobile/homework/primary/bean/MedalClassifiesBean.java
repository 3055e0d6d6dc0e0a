/*
 * Holds one medal-wall group and its nested MedalsBean entries. Both are plain Serializable beans
 * without @SerializedName, so when Gson reads them, as it reads the other beans here, each JSON
 * key must match its field name exactly.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the medal wall: the subject it belongs to (classify), the title shown for it and its
 * medals.
 */
public class MedalClassifiesBean implements Serializable {

    private String classify;
    private String classifyName;
    /**
     * Null when the key is absent. getMedals returns this list itself, so edits made through it
     * change the group.
     */
    private List<MedalsBean> medals;

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public List<MedalsBean> getMedals() {
        return medals;
    }

    public void setMedals(List<MedalsBean> medals) {
        this.medals = medals;
    }

    /**
     * One medal: its level (e.g. GOLD), the progress towards it, whether the student has it, and
     * whether it is new or liked.
     */
    public static class MedalsBean implements Serializable {

        private String medalId;
        private String medalName;
        private String imgUrl;
        /**
         * Spelled medelLevel, and the getter and setter keep that spelling. Renaming the field
         * alone would change the JSON key it maps to.
         */
        private String medelLevel;
        private String medalResultId;
        /**
         * Read against targetNum, for example 3 of 5. Both default to 0 when their keys are
         * absent, so any ratio taken from them must guard against a zero target.
         */
        private int progressNumber;
        private int targetNum;
        private boolean obtain;
        /**
         * The accessors isIsNew and setIsNew follow the bean pattern for a boolean named isNew.
         * The JSON key is still the field name, isNew, and isLike works the same way.
         */
        private boolean isNew;
        private boolean isLike;

        public String getMedalId() {
            return medalId;
        }

        public void setMedalId(String medalId) {
            this.medalId = medalId;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMedelLevel() {
            return medelLevel;
        }

        public void setMedelLevel(String medelLevel) {
            this.medelLevel = medelLevel;
        }

        public String getMedalResultId() {
            return medalResultId;
        }

        public void setMedalResultId(String medalResultId) {
            this.medalResultId = medalResultId;
        }

        public int getProgressNumber() {
            return progressNumber;
        }

        public void setProgressNumber(int progressNumber) {
            this.progressNumber = progressNumber;
        }

        public int getTargetNum() {
            return targetNum;
        }

        public void setTargetNum(int targetNum) {
            this.targetNum = targetNum;
        }

        public boolean isObtain() {
            return obtain;
        }

        public void setObtain(boolean obtain) {
            this.obtain = obtain;
        }

        public boolean isIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }
    }
}
