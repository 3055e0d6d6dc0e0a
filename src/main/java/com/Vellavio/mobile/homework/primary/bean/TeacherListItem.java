package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The student's teachers as the server lists them under teacher_list.
 */
public class TeacherListItem implements Serializable {

    @SerializedName("teacher_list")
    private List<TeacherInfo> teacher_list = new ArrayList<TeacherInfo>();

    public List<TeacherInfo> getTeacher_list() {
        return teacher_list;
    }

    public void setTeacher_list(List<TeacherInfo> teacher_list) {
        this.teacher_list = teacher_list;
    }

    /**
     * One teacher. type is not sent by the server: the class screen appends one entry of type 1
     * as its "add teacher" row, and the adapters draw that row differently.
     */
    public static class TeacherInfo implements Serializable {

        @SerializedName("teacher_id")
        private long teacher_id;

        @SerializedName("teacher_name")
        private String teacher_name;

        @SerializedName("subject")
        private String subject;

        @SerializedName("avatar_url")
        private String avatar_url;

        private int type;

        public long getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(long teacher_id) {
            this.teacher_id = teacher_id;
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

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
