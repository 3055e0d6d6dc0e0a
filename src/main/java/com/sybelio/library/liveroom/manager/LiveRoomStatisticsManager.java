package com.sybelio.library.liveroom.manager;

import android.os.Build;

import com.sybelio.library.liveroom.entity.log.LiveLogPackage;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.library.liveroom.log.LiveRoomLoggerHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Statistics events of the live room (courseware download, entering the room). Each event goes
 * into the live-room log of module "live_statistics"; the first value is the user id.
 */
public class LiveRoomStatisticsManager {

    private static final String MODULE = "live_statistics";

    private static volatile String sVersion = "";

    /**
     * Live SDK version sent with the events.
     */
    public static void addVersion(String version) {
        if (version != null) {
            sVersion = version;
        }
    }

    public static void onEventInfo(String op, String... values) {
        LiveRoomLoggerHandler.write(build(op, values));
    }

    /**
     * Like onEventInfo, but the event is uploaded at once.
     */
    public static void onEventSyncInfo(String op, String... values) {
        LiveLogPackage logPackage = build(op, values);
        logPackage.force = true;
        LiveRoomLoggerHandler.write(logPackage);
    }

    private static LiveLogPackage build(String op, String... values) {
        JSONObject event = new JSONObject();
        try {
            event.put("op", op);
            event.put("time", System.currentTimeMillis());
            JSONArray array = new JSONArray();
            if (values != null) {
                for (String value : values) {
                    array.put(value == null ? "" : value);
                }
            }
            event.put("values", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveRoomLog.d("LiveRoomStatistics", event.toString());
        String userId = values != null && values.length > 0 && values[0] != null ? values[0] : "";
        LiveLogPackage logPackage = new LiveLogPackage(MODULE, Build.VERSION.RELEASE, userId, "", sVersion, Build.BRAND);
        logPackage.jsonObject = event;
        return logPackage;
    }
}
