/*
 * Gson-mapped record of a teacher's subject, name, id, school and two flags, with a nested list of
 * classes whose entries carry a name, id, selected flag and ktwelve value. Both types implement
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing a field makes previously serialized copies fail to read back.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiddleClazzListItem implements Serializable {
    @SerializedName("subject")
    private String subject; // 科目标签，如 数学 物理
    @SerializedName("teacher_name")
    private String teacher_name;
    @SerializedName("teacher_id")
    private long teacher_id; // 老师id

    /**
     * Has an is-getter but no setter, so its value comes only from deserialization.
     */
    @SerializedName("require_klx_scan_number")
    private boolean require_klx_scan_number;

    @SerializedName("kuailexue_choice")
    private boolean  kuailexue_choice;

    @SerializedName("school_name")
    private String  school_name;


    private List<MiddleClazzInfoItem> clazz_list = new ArrayList<MiddleClazzInfoItem>();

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


    public List<MiddleClazzInfoItem> getClazz_list() {
        return clazz_list;
    }


    public void setClazz_list(List<MiddleClazzInfoItem> clazz_list) {
        this.clazz_list = clazz_list;
    }


    /**
     * Static nested, so Gson and callers can create it without an enclosing MiddleClazzListItem
     * instance.
     */
    public static class MiddleClazzInfoItem implements Serializable {
        @SerializedName("clazz_name")
        private String  clazz_name;
        @SerializedName("clazz_id")
        private long    clazz_id;
        @SerializedName("clazz_status")
        private boolean clazz_status;// 是否选择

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
