package com.example.exoaudioplayer.video.base;

/**
 * Remembers whether the user allowed videos to play over the mobile network during this run of
 * the app; the prepare views ask before playing otherwise.
 */
public final class NetWorkManager {

    private static final NetWorkManager INSTANCE = new NetWorkManager();

    private boolean playOnMobileNetwork;

    private NetWorkManager() {
    }

    public static NetWorkManager instance() {
        return INSTANCE;
    }

    public boolean playOnMobileNetwork() {
        return playOnMobileNetwork;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        this.playOnMobileNetwork = playOnMobileNetwork;
    }
}
