/*
 * Plain holder for a dialog's content: a tgaAction JSON object, several titles, a list of items,
 * an open url and a from code.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.JsonObject;

import java.util.List;

public class Data {
    public JsonObject tgaAction;
    public String title;
    public String subTitle;
    public String openTitle;
    public String agreeTitle;
    public List<String> items;
    public String openUrl;
    public int from;
}
