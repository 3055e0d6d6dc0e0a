package com.sybelio.arithmetic.model;

import java.io.Serializable;

/**
 * An in-house promotion of the home screen: its picture and the page it opens.
 */
public class AdItem implements Serializable {

    private String title;
    private String imageUrl;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
