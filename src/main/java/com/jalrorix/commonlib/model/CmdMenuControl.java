/*
 * Command that configures two arrays of menu buttons, left_action and menu_action, where each Menu
 * gives texts, images for normal and selected states, colors, size, corner radius, a border flag
 * and what happens on click.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.JsonObject;

public class CmdMenuControl extends BaseCmd {

    public Menu[] left_action;
    public Menu[] menu_action;

    public static class Menu {
        public String name;
        public String leftimage;

        public String rightimage;

        public String right_selectimage;
        public String foregroundcolor;
        public String foregroundcolor_select;
        public String backgroundcolor;
        /**
         * Size and corner radius are strings, so callers must parse them before using them as
         * numbers.
         */
        public String frame_size_width;
        public String frame_size_height;
        public String layer_corner_radius;

        //        是否有边框
        public boolean strokeStyle;

        public String image;
        public String selectimage;

        public String action;//”类型": “跳转类型: close 返回上一页面、 jshandler 执行JavaScript、 host 执行应用命令、url 跳转至URL地址”
        public String open_url;
        /**
         * id starts as "" rather than null, so it can be compared without a null check unless it
         * is later set to null.
         */
        public String id ="";

        public String left_selectimage;
        public JsonObject command;
    }
}
