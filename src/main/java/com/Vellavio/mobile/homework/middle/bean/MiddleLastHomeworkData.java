/*
 * Serializable pair of a last-homework time and a user id. The no-arg constructor leaves both at
 * 0, and toString joins them into one string.
 */
package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;

public class MiddleLastHomeworkData implements Serializable {
    private long mLastHomeworkTime;
    private long mUserId;


    public MiddleLastHomeworkData() {

    }


    public MiddleLastHomeworkData(long mLastHomeworkTime, long mUserId) {
        this.mLastHomeworkTime = mLastHomeworkTime;
        this.mUserId = mUserId;
    }


    public long getmLastHomeworkTime() {
        return mLastHomeworkTime;
    }


    public void setmLastHomeworkTime(long mLastHomeworkTime) {
        this.mLastHomeworkTime = mLastHomeworkTime;
    }


    public long getmUserId() {
        return mUserId;
    }


    public void setmUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    @Override
    public String toString() {
        // Joins time and user id with &: a time of 1500 and a user of 42 give "1500&42", with
        // neither value padded.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mLastHomeworkTime).append("&").append(mUserId);
        return buffer.toString();
    }
}
