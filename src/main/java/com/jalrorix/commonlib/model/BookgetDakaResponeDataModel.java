/*
 * Plain data holder for one response item with text, numeric ids for section, page and interaction
 * node, and a free-form action.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.JsonElement;

public class BookgetDakaResponeDataModel {

    public int style;
    public String title;
    public String content;
    public int kind;
    public int type;
    public int sectionid;
    public int pageid;
    public int interaction_node_id;
    /**
     * As a JsonElement, the action must be checked with isJsonObject or isJsonArray before it is
     * read.
     */
    public JsonElement action;//可能返回jsonObject 或 array
}
