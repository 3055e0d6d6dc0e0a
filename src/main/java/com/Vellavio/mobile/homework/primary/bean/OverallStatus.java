/*
 * Plain holder of five integer homework totals with getters and setters. No @SerializedName is
 * used, so if Gson fills it, the JSON keys must match the snake_case field names exactly. Setter
 * parameters carry an m prefix but assign straight to the fields, and every value defaults to 0
 * when not set.
 */
package com.Vellavio.mobile.homework.primary.bean;

/**
 * 总体情况点击，数据model
 */
public class OverallStatus {
    private int hw_avg_score;
    private int surpass_count;
    private int question_num;
    private int hw_count;
    private int hw_finish_count;

    public int getHw_avg_score() {
        return hw_avg_score;
    }

    public void setHw_avg_score(int mHw_avg_score) {
        hw_avg_score = mHw_avg_score;
    }

    public int getSurpass_count() {
        return surpass_count;
    }

    public void setSurpass_count(int mSurpass_count) {
        surpass_count = mSurpass_count;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int mQuestion_num) {
        question_num = mQuestion_num;
    }

    public int getHw_count() {
        return hw_count;
    }

    public void setHw_count(int mHw_count) {
        hw_count = mHw_count;
    }

    public int getHw_finish_count() {
        return hw_finish_count;
    }

    public void setHw_finish_count(int mHw_finish_count) {
        hw_finish_count = mHw_finish_count;
    }

}
