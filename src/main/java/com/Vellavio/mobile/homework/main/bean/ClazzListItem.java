/*
 * Describes one teacher entry with school, subject, flags and the classes under it, mapped from
 * JSON by Gson. The nested ClazzInfoItem holds each class's name, id, status flag and its own
 * ktwelve string. Gson matches fields by key name, not by where they sit in the source, so
 * clazz_list being declared below the methods changes nothing.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClazzListItem implements Serializable { //班级列表

    @SerializedName("ktwelve")
    private String ktwelve;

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
     * Has a getter but no setter, so in the shown code only deserialization sets it.
     */
    @SerializedName("require_klx_scan_number")
    private boolean require_klx_scan_number;

    public boolean isRequire_klx_scan_number() {
        return require_klx_scan_number;
    }



    public boolean isKuailexue_choice() {
        return kuailexue_choice;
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

    public void setClazz_list(List<ClazzInfoItem> clazz_list) {
        this.clazz_list = clazz_list;
    }

    /**
     * The class has an implicit no-arg constructor, so this initializer runs for Gson too. A
     * missing clazz_list key leaves an empty list rather than null, though a setter call can still
     * replace it.
     */
    @SerializedName("clazz_list")
    private List<ClazzInfoItem> clazz_list = new ArrayList<ClazzInfoItem>();

	/**
	 * Static nested class, so instances can be created without an enclosing ClazzListItem.
	 */
	public static class ClazzInfoItem implements Serializable{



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





        @SerializedName("clazz_name")
        private String clazz_name;
        @SerializedName("clazz_id")
        private long clazz_id;

        @SerializedName("clazz_status")
        private boolean clazz_status;

        /**
         * Same JSON key as the outer ktwelve field, but read per class entry, so each entry keeps
         * its own value.
         */
        @SerializedName("ktwelve")
        private String ktwelve;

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

    public String getKtwelve() {
        return ktwelve;
    }

    public void setKtwelve(String ktwelve) {
        this.ktwelve = ktwelve;
    }
}
