package com.sybelio.library.share.common.bean;

/**
 * What the share sheet shares (JSON handed to CommonShareManager.openSharePage).
 */
public class ShareInfoBean {

    public String title;
    public String content;
    public String url;
    public String icon;
    public String shareIcon;
    public String shareDesc;
    /**
     * 1: share the image shareIcon, 2: share the link url (or the text content).
     */
    public int shareType;
    /**
     * Comma-separated channel ids; one id shares at once without the sheet.
     */
    public String channels;
    public String imgStream;
    public String imgType;
    public boolean shareLocalFile;
    public ShareMiniProgramItem shareMiniprogram;
}
