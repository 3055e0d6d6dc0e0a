package com.sybelio.library.liveroom.http;

/**
 * Current connection of the device as the live room sees it.
 */
public class CourseNetworkManager {

    public static final int TYPE_NONE = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;

    /**
     * -1 no network, 0 mobile, 1 wifi (kept by CourseNetworkConnectChangedReceiver).
     */
    public static volatile int connectType = TYPE_NONE;
}
