package com.sybelio.library.liveroom.http;

import com.sybelio.config.BaseAppInfoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Server calls of the live room library, at the app's host.
 */
public class HttpApi {

    private static final String PATH_REPORT_LOG = "/v1/liveroom/log/report";
    private static final String PATH_COURSEWARE_LIST = "/v1/liveroom/courseware/list";

    private static String url(String path) {
        return BaseAppInfoConfig.getHost() + path;
    }

    /**
     * Uploads a batch of live-room log entries (JSON built by LiveRoomLoggerHandler).
     */
    public static void reportLiveTag(String json, HttpCallback<String> callback) {
        RequestTools.INSTANCE.postJSONRecvString(url(PATH_REPORT_LOG), json, callback);
    }

    /**
     * Courses of the user with their courseware zips (answer: CoursewareListResult JSON).
     */
    public static void getCourseWareList(String userId, HttpCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        RequestTools.INSTANCE.getCommonRecvString(url(PATH_COURSEWARE_LIST), params, null, callback);
    }
}
