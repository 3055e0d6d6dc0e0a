/*
 * One book in a search result: display text, tags and ids, plus an action left unparsed as a
 * JsonElement.
 */
package com.brirafen.common.bean;

import com.google.gson.JsonElement;

import java.util.List;

public class SearchResultBookInfo {
    public List<String> tags;
    public JsonElement action;
    public String kind;
    public String book_category;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int page_id;
    public String dy_read_count;
    public String bookname;
    public String bookid;
    public String dy_publisher;
    public String dy_desc;
    public String category_lesson;
    public String icon;
    public String price;
}
