package com.velrilio.sdk.natives;

/**
 * Stand-in for the ad SDK's image of a native ad (outside code).
 */
public interface WMImage {
    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
