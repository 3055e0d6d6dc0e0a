/*
 * Holds one notification or popup entry: target url and view names, an alert id with repeat count,
 * interval and end time, text and image strings, click monitor data, and an Extra block with a
 * command and url list. Only toString is defined, and it prints a subset of the fields.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class Notification {
    public String url;
    public String alert_id;
    /**
     * times and endtime start at -1 rather than 0, so a value that is never set stays -1 and
     * differs from an explicit zero.
     */
    public int times = -1;
    public int interval;
    public long endtime = -1;
    public int alert_level;
    public Extra extradata;
    public String push_id;
    public boolean isBottom;
    public String content_type;
    public String message_name;
    public String message;
    public String view;
    public String dest_view_name;
    /**
     * type starts as an empty string rather than null, so it can be compared without a null check
     * unless null is assigned later.
     */
    public String type = "";
    public String alias;
    public String head_img;
    public String title;
    public String content;
    public boolean is_used_device;  //标识：是否已经启用这条信息
    public String action;
    public String large_img;
    public String click_monitor;

    public JsonObject click_monitor_event;

    /**
     * 0：默认不忽略
     * 1：忽略广告位
     * 2：在广告位中禁用图形界面登录
     */
    public int showIgnoreVschoolAndLogin;

    public int sub_type;//为0或者1
    public String kefu; //kefu 为机构客服对应
    public boolean display_when_show; //ture 显示的时候不进入)
    public boolean hide; //是否隐藏

    public String popup_url; //弹窗
    public String content_img;  //遮罩层广告图

    public JsonArray actions;

    @Override
    public String toString() {
        return "Notification{" +
                "url='" + url + '\'' +
                ", click_monitor='" + click_monitor + '\'' +
                ", content_img='" + content_img + '\'' +
                ", popup_url='" + popup_url + '\'' +
                ", alert_id='" + alert_id + '\'' +
                ", times=" + times +
                ", interval=" + interval +
                ", endtime=" + endtime +
                ", alert_level=" + alert_level +
                '}';
    }

    public static class Extra {

        public String command;
        public ArrayList<String> urls;
        public String dest_view_name;
        public String message;
        public String message_name;
    }
}
