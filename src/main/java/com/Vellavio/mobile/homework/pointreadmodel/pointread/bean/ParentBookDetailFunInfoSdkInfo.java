/*
 * Gson-mapped block naming an SDK, a piclisten id and the book's id within that SDK.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentBookDetailFunInfoSdkInfo implements Serializable {
    @SerializedName("sdk")
    public String sdk;
    @SerializedName("piclisten_pid")
    public String piclisten_pid;
    @SerializedName("sdk_book_id")
    public String sdk_book_id;
}
