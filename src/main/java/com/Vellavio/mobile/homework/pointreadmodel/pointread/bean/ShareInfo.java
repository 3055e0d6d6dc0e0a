package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;

/**
 * What a point-read page shares: title, text, picture and link.
 */
public class ShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String img_url;
    public String url;
}
