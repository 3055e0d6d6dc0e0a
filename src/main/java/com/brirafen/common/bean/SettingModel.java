/*
 * One settings entry: titles for the logged-in, logged-out and popup states, icons, a category,
 * and a raw JsonElement action.
 */
package com.brirafen.common.bean;

import com.google.gson.JsonElement;

public class SettingModel {
    public JsonElement action;
    public String category;
    public String icon;
    public String login_title;
    public String logout_title;
    public String popup_title;
    public String right_icon;
    public String right_title;
    public String title;
    public String popup_message;
}
