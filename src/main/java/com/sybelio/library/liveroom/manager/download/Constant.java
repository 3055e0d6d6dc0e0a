package com.sybelio.library.liveroom.manager.download;

/**
 * Switches of the courseware download.
 */
public class Constant {

    /**
     * Set once the user agreed to download courseware (download prompt).
     */
    public static volatile boolean USER_ENABLE_DOWNLOAD = false;
}
