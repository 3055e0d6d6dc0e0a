package com.sybelio.library.liveroom.http;

/**
 * Told when the connection type changes (see CourseNetworkManager for the types).
 */
public interface CourseNetworkChangedObserver {

    void onNetworkChanged(int oldConnectType, int newConnectType);
}
