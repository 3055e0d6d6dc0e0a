/*
 * Collects what one share action needs: titles, content, image and page urls, a share type,
 * image-sharing flags with an optional local file, and a mini-program id, path and type.
 */
package com.jalrorix.commonlib.model;

import java.io.File;

public class ShareData {
    public String share_title;
    public String share_titleFriend;
    public String share_content;
    public String share_imgUrl;
    public String share_webpageUrl;
    public String shareType;
    public boolean isLive;
    public String classShare;
    public boolean dim;
    public boolean shareImage;
    public File shareImageFile;
    public boolean albumShare;//不走分享流程，直接存储到相册
    public boolean ignoreresult;
    public String mini_program_id;
    public String mini_program_path;
    public String mini_program_type;//dev:开发版 trial:体验版 release:正式版


}
