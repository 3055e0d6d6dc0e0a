/*
 * Carries an area choice in one of four forms: a Gson action, a refresh flag, or tab id and area
 * name with an optional province; fields a constructor does not set stay null or false.
 */
package com.jalrorix.commonlib.event;

import com.google.gson.JsonObject;

public class AreaChooseEvent {

    public String tab_item_id, province_name, area_name;
    public JsonObject action;
    public boolean refresh; //收到该消息的页面是否需要刷新

    public AreaChooseEvent(JsonObject action) {
        this.action = action;
    }

    public AreaChooseEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public AreaChooseEvent(String tab_item_id, String area_name) {
        this.tab_item_id = tab_item_id;
        this.area_name = area_name;
    }

    /**
     * Province name comes first here, which moves the tab id to the second argument.
     */
    public AreaChooseEvent(String province_name, String tab_item_id, String area_name) {
        this.tab_item_id = tab_item_id;
        this.province_name = province_name;
        this.area_name = area_name;
    }



}
