/*
 * Stand-in for the HX ad SDK (ad SDK, not served): an image of a unified ad.
 */
package com.hxad.sdk.ad.unified;

public class HXImage {
    private final String url;
    private final int width;
    private final int height;

    /** An image whose size is not known (0 by 0). */
    public HXImage(String url) {
        this(url, 0, 0);
    }

    public HXImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
