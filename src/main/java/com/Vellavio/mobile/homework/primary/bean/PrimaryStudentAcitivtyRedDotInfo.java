/*
 * Gson model for a new-message flag and count, read from the keys had_new_message and
 * new_message_count. It implements Serializable, so any field type added here must be serializable
 * too.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentAcitivtyRedDotInfo implements Serializable {
    @SerializedName("had_new_message")
    private boolean had_new_message ;
    /**
     * Primitive int, so an absent count reads as 0 rather than null.
     */
    @SerializedName("new_message_count")
    private int  new_message_count;

    public boolean isHad_new_message() {
        return had_new_message;
    }

    public void setHad_new_message(boolean had_new_message) {
        this.had_new_message = had_new_message;
    }

    public int getNew_message_count() {
        return new_message_count;
    }

    public void setNew_message_count(int new_message_count) {
        this.new_message_count = new_message_count;
    }
}
