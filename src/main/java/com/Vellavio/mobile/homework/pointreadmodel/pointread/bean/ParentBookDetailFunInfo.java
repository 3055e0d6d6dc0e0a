/*
 * Gson-mapped book detail: book name, one head item, a body list of the same item type, and an SDK
 * info block.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ParentBookDetailFunInfo implements Serializable {
    @SerializedName("book_name")
    public String book_name;
    @SerializedName("head")
    public ParentBookDetailFunInfoItem head;
    @SerializedName("body")
    public List<ParentBookDetailFunInfoItem> body;
    @SerializedName("piclisten_info")
    public ParentBookDetailFunInfoSdkInfo piclisten_info;
}
