/*
 * Gson-mapped series name with the books under it, using the same item type as the category lists.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentBookSeriesInfo implements Serializable{
    @SerializedName("series_name")
   public String series_name;
    @SerializedName("book_list")
    public ArrayList<ParentBookItemInfo> book_list;
}
