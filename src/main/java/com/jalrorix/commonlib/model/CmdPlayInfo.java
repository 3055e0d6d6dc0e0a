/*
 * Command describing playback of one item: mute and autoplay flags, parent info, urls, duration,
 * size, start offset, and interrupt points that lead to a web page.
 */
package com.jalrorix.commonlib.model;

public class CmdPlayInfo extends BaseCmd {
    public boolean mute_play;

    /**
     * 是否自动播放
     */
    public boolean auto_play;


    /**
     *   活动id parentid 活动名称 title 封面图 thumburl
     */
    public String parentid;
    public String title;
    public String thumburl;

    public String itemid;
    public float duration;
    public long size;
    /**
     * 0表示不自动播放
     * 单位是秒
     */
    public int seektime;
    public String playurl;
    public String changetime;
    public String m3u8url;

    public Interrupt interrupt;
    public boolean readsense;

    /**
     * A single web_url is shared by every interrupt point in data.
     */
    public static class Interrupt {
        public InterruptData[] data;
        public String web_url;//中断视频进入另一网页
    }

    public static class InterruptData {
        public int data_id;
        public long interrupt_time;
    }
}
