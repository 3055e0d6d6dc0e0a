package com.sybelio.library.liveroom.manager.webcache;

import com.sybelio.library.liveroom.http.CourseNetworkChangedObserver;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.library.liveroom.service.LiveRoomService;

/**
 * Courseware pre-download follows the connection: it goes on when wifi comes back and stops when
 * the device falls back to mobile data or loses the network.
 */
public class CourseWebCahceNetworkReceiver implements CourseNetworkChangedObserver {

    @Override
    public void onNetworkChanged(int oldConnectType, int newConnectType) {
        LiveRoomLog.d("CourseWebCahceNetwork", "network " + oldConnectType + " -> " + newConnectType);
        if (newConnectType == CourseNetworkManager.TYPE_WIFI) {
            LiveRoomService.startCourseDownLoadWithNet();
        } else {
            LiveRoomService.stopCourseDownload();
        }
    }
}
