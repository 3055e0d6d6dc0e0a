/*
 * Read-only message status from JSON with a new-message flag and count. These default to false and
 * zero when the keys are absent, and no setters exist.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

public class RedDotItem {

    @SerializedName("had_new_message")
    private boolean mHadNewMessage = false;

    @SerializedName("new_message_count")
    private int mNewConut = 0;

    public boolean isHadNewMessage(){
        return mHadNewMessage;
    }

    public int getNewConut(){
        return mNewConut;
    }
}
