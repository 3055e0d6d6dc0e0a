/*
 * Gson fills the students list from the answer, beside the base result and message.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.Vellavio.mobile.homework.middle.bean.StudentInfo;
import java.util.ArrayList;

/**
 * Answer to ClassmatesRequest: the classmates.
 */
public class ClassmatesResponse extends MiddleBaseResponse {

    private ArrayList<StudentInfo> students;

    /**
     * Null when the answer has no students field.
     */
    public ArrayList<StudentInfo> getStudents() {
        return students;
    }
}
