package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;

/**
 * One person of a class list (a classmate or a teacher): id, name, avatar and, for teachers, the
 * subject.
 */
public class StudentInfo implements Serializable {

    private long user_id;

    private String user_name;

    private String img_url;

    private String subject;

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getSubject() {
        return subject;
    }
}
