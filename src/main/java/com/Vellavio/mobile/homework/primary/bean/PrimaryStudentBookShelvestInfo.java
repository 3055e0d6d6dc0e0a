/*
 * Public-field Gson model with an icon flag, a bookshelf URL, and the same new-message flag and
 * count keys as PrimaryStudentAcitivtyRedDotInfo, read without getters.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentBookShelvestInfo implements Serializable {
    @SerializedName("show_icon")
    public boolean show_icon;
    @SerializedName("bookshelf_url")
    public String bookshelf_url;
    @SerializedName("had_new_message")
    public boolean had_new_message;
    @SerializedName("new_message_count")
    public int new_message_count;
}
