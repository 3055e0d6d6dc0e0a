package com.sybelio.library.share.common.bean;

/**
 * WeChat mini program to share or open (JSON from the page).
 */
public class ShareMiniProgramItem {

    public String title;
    public String content;
    public String webpageUrl;
    public String path;
    public String userName;
    public byte[] hdImageData;
}
