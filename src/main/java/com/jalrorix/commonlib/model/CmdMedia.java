/*
 * Command describing one media item and its parent: ids, type, titles, thumbnails, a float
 * duration, a long size and separate urls for playing, buying and m3u8 streams.
 */
package com.jalrorix.commonlib.model;

public class CmdMedia extends BaseCmd {
    public String token;
    public String itemid;
    public String mediatype;
    public String title;
    public String parenttitle;
    public String thumburl;
    public String parentthumb;
    public float duration;
    public long size;
    /**
     * 0表示不自动播放
     * 单位是秒
     */
    public int seektime;
    public String playurl;
    public String changetime;
    public String buyurl;
    public String m3u8url;
    public String parentid;
    public String subtitle;
}
