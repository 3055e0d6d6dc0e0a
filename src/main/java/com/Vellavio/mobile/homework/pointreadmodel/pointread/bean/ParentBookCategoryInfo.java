/*
 * Gson-mapped publisher name with the list of books under it.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentBookCategoryInfo implements Serializable{
    @SerializedName("publisher_name")
   public String publisher_name;
    @SerializedName("book_list")
    public ArrayList<ParentBookItemInfo> book_list;
}
