/*
 * Gson-mapped function entry of a book detail; every mapped value, status and expire_date
 * included, is kept as a string.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParentBookDetailFunInfoItem implements Serializable {
    @SerializedName("product_type")
    public String product_type;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("status")
    public String status;
    @SerializedName("function_key")
    public String function_key;
    @SerializedName("purchase_url")
    public String purchase_url;
    @SerializedName("zip_url")
    public String zip_url;
    @SerializedName("purchase_text")
    public String purchase_text;
    @SerializedName("function_type")
    public String function_type;
    @SerializedName("zip_md5")
    public String zip_md5;
    @SerializedName("expire_date")
    public String expire_date;
    public int imageResource;
}
