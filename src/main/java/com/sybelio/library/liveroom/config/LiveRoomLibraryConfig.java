package com.sybelio.library.liveroom.config;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.liveroom.common.utils.config.LiveRoomEnvConfig;

/**
 * Process-wide configuration of the live room library.
 */
public class LiveRoomLibraryConfig {

    /**
     * App and device environment, loaded by LiveRoomService.checkEnv.
     */
    public static final LiveRoomEnvConfig ENV = new LiveRoomEnvConfig();

    public static boolean isTest() {
        return BaseAppInfoConfig.isTestEnv();
    }
}
