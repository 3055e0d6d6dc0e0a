package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;

/**
 * One entry of the per-question homework feedback list: a "feedback" entry (an error report of
 * the given error type) or a "solution" entry, with the question it is about.
 */
public class MiddleFeedBackItem implements Serializable {

    private String type;

    private String title;

    private String error_type;

    private boolean gray_flag;

    private String dest_id;

    private String question_type;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getError_type() {
        return error_type;
    }

    public boolean isGray_flag() {
        return gray_flag;
    }

    public String getDest_id() {
        return dest_id;
    }

    public String getQuestion_type() {
        return question_type;
    }
}
