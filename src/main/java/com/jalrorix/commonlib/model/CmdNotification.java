/*
 * Command for a notification: title, subtitle, icon, url, message id, and flags for persistent
 * display, sound and vibration mode and vibration length.
 */
package com.jalrorix.commonlib.model;

public class CmdNotification extends BaseCmd{
    public String title;
    public String subtitle;
    public String icon;
    public String url;
    public int msgid;
    /**
     * 1表示持久显示，0（默认）表示普通
     */
    public int always_tone;
    /**
     * 0 表示什么都没有;
     1 表示使用默认的系统声音;
     2 表示使用默认的系统震动;
     3 表示声音和震动都使用默认;
     */
    public int soundflag;
    /**
     * 每次震动的时间长度, 单位为毫秒, 最多震动5000毫秒(表示5秒)
     */
    public int limit;

}
