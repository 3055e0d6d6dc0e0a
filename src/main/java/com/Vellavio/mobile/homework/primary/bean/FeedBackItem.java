package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One entry of the help/feedback grid: what kind of problem it is (error_type), its title, whether it\nopens the feedback form or a solution page (type), and what the solution page needs.
 */
public class FeedBackItem implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("type")
    private String type;

    @SerializedName("error_type")
    private String error_type;

    @SerializedName("question_type")
    private String question_type;

    @SerializedName("dest_id")
    private String dest_id;

    @SerializedName("gray_flag")
    private boolean gray_flag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getError_type() {
        return error_type;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getDest_id() {
        return dest_id;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }

    public boolean isGray_flag() {
        return gray_flag;
    }

    public void setGray_flag(boolean gray_flag) {
        this.gray_flag = gray_flag;
    }
}
