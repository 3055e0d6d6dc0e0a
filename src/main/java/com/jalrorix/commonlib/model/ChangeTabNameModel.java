/*
 * Command payload that carries one tab's new settings, together with a command string and a view
 * name.
 */
package com.jalrorix.commonlib.model;

/**修改tab名称
 */
public class ChangeTabNameModel {

    public String command;
    public TabCommandInfo tab_item;

    public String view_name;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * ChangeTabNameModel.
     */
    public class TabCommandInfo{

        public String id;
        public String name;
        public String url;
        public boolean isweb;
        public String badge_img;
        public String dot;
    }
}
