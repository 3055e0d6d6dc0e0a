/*
 * Gson-mapped teacher entry: name, subject, id, school, two flags and a list of classes, each
 * class a ClazzInfoItem with status, name, id and a ktwelve string. Every field is reached through
 * a getter and a setter, except require_klx_scan_number, which has a getter only.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClazzListItem implements Serializable {
    @SerializedName("teacher_name")
    private String teacher_name;
    @SerializedName("subject")
    private String subject;
    @SerializedName("teacher_id")
    private long teacher_id;
    @SerializedName("school_name")
    private String school_name;
    @SerializedName("kuailexue_choice")
    private boolean kuailexue_choice;
    /**
     * With no setter, this flag is filled only by deserialization or reflection; an instance built
     * in code reads false.
     */
    @SerializedName("require_klx_scan_number")
    private boolean require_klx_scan_number;
    //班级列表
    private List<ClazzInfoItem> clazz_list = new ArrayList<>();

    public boolean isKuailexue_choice() {
        return kuailexue_choice;
    }

    public boolean isRequire_klx_scan_number() {
        return require_klx_scan_number;
    }

    public void setKuailexue_choice(boolean kuailexue_choice) {
        this.kuailexue_choice = kuailexue_choice;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(long teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public List<ClazzInfoItem> getClazz_list() {
        return clazz_list;
    }

    /**
     * Stores the given list itself, not a copy, so later changes through the caller's reference
     * show here.
     */
    public void setClazz_list(List<ClazzInfoItem> clazz_list) {
        this.clazz_list = clazz_list;
    }

    /**
     * Static nested and Serializable, so it can be built and serialized apart from any
     * ClazzListItem. When the outer object is serialized, each item in clazz_list is written with
     * it.
     */
    public static class ClazzInfoItem implements Serializable {
        @SerializedName("clazz_status")
        private boolean clazz_status;
        @SerializedName("clazz_name")
        private String clazz_name;
        /**
         * clazz_id and teacher_id are long, so ids beyond the int range are kept whole.
         */
        @SerializedName("clazz_id")
        private long clazz_id;
        @SerializedName("ktwelve")
        private String ktwelve;

        public String getClazz_name() {
            return clazz_name;
        }

        public void setClazz_name(String clazz_name) {
            this.clazz_name = clazz_name;
        }

        public long getClazz_id() {
            return clazz_id;
        }

        public void setClazz_id(long clazz_id) {
            this.clazz_id = clazz_id;
        }

        public boolean isClazz_status() {
            return clazz_status;
        }

        public void setClazz_status(boolean clazz_status) {
            this.clazz_status = clazz_status;
        }

        public String getKtwelve() {
            return ktwelve;
        }

        public void setKtwelve(String ktwelve) {
            this.ktwelve = ktwelve;
        }
    }

}
