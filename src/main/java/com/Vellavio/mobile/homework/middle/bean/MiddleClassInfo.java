package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pupil's class as the class-info answer gives it: its teachers, its pupils and the pupil
 * count the server counts (which may differ from the list's length).
 */
public class MiddleClassInfo implements Serializable {

    private ArrayList<StudentInfo> teacher_list;

    private ArrayList<StudentInfo> user_list;

    private int total_count;

    public ArrayList<StudentInfo> getTeacher_list() {
        return teacher_list;
    }

    public ArrayList<StudentInfo> getUser_list() {
        return user_list;
    }

    public int getTotal_count() {
        return total_count;
    }
}
