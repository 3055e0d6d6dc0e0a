package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;

/**
 * A tip shown on the point-read screen: picture, text and the page it opens.
 */
public class ParentTipInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String img_url;
    public String content;
    public String jump_url;
}
