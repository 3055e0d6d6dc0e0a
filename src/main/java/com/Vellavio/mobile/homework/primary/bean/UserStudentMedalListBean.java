/*
 * A serializable holder for a list of per-classmate entries, each with an id, a name, an image
 * address and two int counts. The getters and setters only store and return values, with no checks
 * or copying.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The classmates' medal list: for each classmate, how many medals they have and how many likes.
 */
public class UserStudentMedalListBean implements Serializable {

    /**
     * Null until setClassmateMedals is called. The getter returns this same list object, so a
     * caller that changes it changes this bean's contents.
     */
    private List<ClassmateMedalsBean> classmateMedals;

    public List<ClassmateMedalsBean> getClassmateMedals() {
        return classmateMedals;
    }

    public void setClassmateMedals(List<ClassmateMedalsBean> classmateMedals) {
        this.classmateMedals = classmateMedals;
    }

    /**
     * One classmate of the list.
     */
    public static class ClassmateMedalsBean implements Serializable {

        private String studentId;
        private String studentName;
        private String studentImgUrl;
        /**
         * Both counts read as 0 when never set, the Java default for int fields, so 0 cannot tell
         * "none" apart from "not filled in".
         */
        private int medalCount;
        private int likeCount;

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentImgUrl() {
            return studentImgUrl;
        }

        public void setStudentImgUrl(String studentImgUrl) {
            this.studentImgUrl = studentImgUrl;
        }

        public int getMedalCount() {
            return medalCount;
        }

        public void setMedalCount(int medalCount) {
            this.medalCount = medalCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }
    }
}
