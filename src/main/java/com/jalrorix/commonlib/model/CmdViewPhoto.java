/*
 * Command for a photo viewer: arrays of large, original and thumbnail image urls and picture ids,
 * a start position, comment settings, owner info, delete and download flags, and status bar
 * buttons.
 */
package com.jalrorix.commonlib.model;

import java.util.ArrayList;

public class CmdViewPhoto extends BaseCmd {

    public  String[] large_pic;
    /**
     * 当前图片id
     */
    public  int[] pic_ids;
    public  String[] original_pic;
    public  String[] thumbnail;
    public  boolean show_download_icon;
    public String object_id;
    /**
     * 评论书写页url
     */
    public String post_url;
    /**
     * 快评的requestcode
     */
    public String quick_comment_object_type;
    public String user_id;
    public boolean support_del;
    public String head_img;
    public ArrayList<PhotoViewBtnConfig> status_bar;
    public int start_pos;
    /**
     * 是否 无动画跳转，默认false
     */
    public boolean modal_animated;

}
