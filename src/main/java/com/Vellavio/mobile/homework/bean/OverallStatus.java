/*
 * Holds whole-homework summary numbers as five ints: average score, surpass count, question count,
 * homework count and finished count. Each has a plain getter and setter, and all start at 0. None
 * is computed from the others. Unlike LessonInfo or ListenBook, this class does not implement
 * Serializable.
 */
package com.Vellavio.mobile.homework.bean;

/**
 * 
 * ClassName: OverallStatus
 * Function: 整体作业完成的情况bean.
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

    public void setHw_avg_score(int hw_avg_score) {
        this.hw_avg_score = hw_avg_score;
    }

    public int getSurpass_count() {
        return surpass_count;
    }

    public void setSurpass_count(int surpass_count) {
        this.surpass_count = surpass_count;
    }

    public int getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(int question_num) {
        this.question_num = question_num;
    }

    public int getHw_count() {
        return hw_count;
    }

    public void setHw_count(int hw_count) {
        this.hw_count = hw_count;
    }

    public int getHw_finish_count() {
        return hw_finish_count;
    }

    public void setHw_finish_count(int hw_finish_count) {
        this.hw_finish_count = hw_finish_count;
    }
    
    

}
