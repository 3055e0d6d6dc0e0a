/*
 * Stand-in for the HX ad SDK (ad SDK, not served): an image of a unified ad.
 */
package com.hxad.sdk.ad.unified;

public class HXImage {
    private final String url;

    public HXImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
