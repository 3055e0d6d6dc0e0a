/*
 * Holds one message entry: its category, type and count, display flags, light, dark and tablet
 * image strings, an id, a raw Gson JsonElement action and an optional layout with width-height
 * ratios. Only is_left and layout have accessors; the other fields are read directly as public
 * fields.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.JsonElement;

public class MsgInfo {
    /**
     * category : notice
     * msgtype : 2
     * msgcount : 2
     * show_mode : 0
     */

    public String category;
    public int msgtype;
    public int msgcount;
    public int show_mode;
    public boolean is_circle;
    public String img;
    public String img_dark;
    public String ipad_img;
    public String id;
    /**
     * action is kept as an untyped JsonElement, so it may be an object, array or primitive, and
     * callers must check its kind before reading it.
     */
    public JsonElement action;
    public boolean ignore_tab_num;
    public boolean ignore_logo_num;
    public LayoutJson layout;
    public boolean is_left;


    public boolean isIs_left() {
        return is_left;
    }

    public void setIs_left(boolean is_left) {
        this.is_left = is_left;
    }

    public LayoutJson getLayout() {
        return layout;
    }

    public void setLayout(LayoutJson layout) {
        this.layout = layout;
    }

    @Override
    public String toString() {
        // msgtype is appended straight after msgcount with no separator, so msgcount 2 with
        // msgtype 2 prints as msgcount=22. show_mode, is_circle, ipad_img, layout and is_left are
        // not printed.
        return "MsgInfo{" +
                "msgcount=" + msgcount +
                ""+msgtype +
                ", img='" + img + '\'' +
                ", img_dark='" + img_dark + '\'' +
                ", ignore_tab_num=" + ignore_tab_num +
                ", ignore_logo_num=" + ignore_logo_num +
                ""+ id +'\'' +
                ", category='" + category + '\'' +
                ", action=" + action +
                '}';
    }

    /**
     * Both ratios are primitive floats, so a ratio that is never set reads as 0.
     */
    public static class LayoutJson{
        public float wh_ratio;
        public float wh_ratio_pad;

        public float getWh_ratio() {
            return wh_ratio;
        }

        public void setWh_ratio(float wh_ratio) {
            this.wh_ratio = wh_ratio;
        }

        public float getWh_ratio_pad() {
            return wh_ratio_pad;
        }

        public void setWh_ratio_pad(float wh_ratio_pad) {
            this.wh_ratio_pad = wh_ratio_pad;
        }
    }
}
