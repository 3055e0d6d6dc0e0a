/*
 * Holds the string keys shared by LiveRoomService and its callers. These are the service name used
 * for the registry lookup, the PostMan and PostMethodParams names that select an action, and the
 * Bundle keys that carry user id, live id, SDK version, URL and the toast flag.
 */
package com.sybelio.library.liveroom.service;

/**
 * openActivity matches four of these names and revokeMethod matches seven others. A name sent to
 * the wrong entry point is silently ignored, so each action must go through its own method.
 */
public class LiveRoomServiceConfig {


    /**
     * 直播服务
     */
    public static final String COMMON_LIVE = "live_sdk";
    /**
     * 直播webview
     */
    public static final String COMMON_LIVE_WEBVIEW = "live_sdk_webview";
    /**
     * webview url
     */
    public static final String COMMON_WEBVIEW_URL = "url";
    /**
     * 离开
     */
    public static final String COMMON_LIVE_EXIT = "live_sdk_exit";
    /**
     * 进入课程房间
     */
    public static final String COMMON_ENTER_LIVE_ROOM = "live_sdk_enter_live_room";
    /**
     * sdk版本
     */
    public static final String COMMON_LIVE_SDK_VERSION = "live_sdk_version";
    /**
     * 检查环境
     */
    public static final String COMMON_LIVE_CHECK_ENV = "check_env";
    /**
     * 直播id
     */
    public static final String COMMON_LIVE_ID = "liveid";
    /**
     * 开启新网络监听
     */
    public static final String COMMON_LIVE_INIT_NETWORK = "live_sdk_init_network_observer";
    /**
     * 检查网络状态
     */
    public static final String COMMON_LIVE_CHECK_WORK = "live_sdk_check_network";
    /**
     * 开启网络观察者
     */
    public static final String COMMON_LIVE_NETWORK_REGISTER_OBSERVER = "network_register_observer";
    /**
     * 取消网络观察者
     */
    public static final String COMMON_LIVE_NETWORK_UNREGISTER_OBSERVER = "network_unregister_observer";
    /**
     * 取消所有网络观察者
     */
    public static final String COMMON_LIVE_NETWORK_UNREGISTER_ALL_OBSERVER = "network_unregister_all_observer";
    /**
     * 查询缓存数据
     */
    public static final String COMMON_LIVE_CHECK_COURSE_WARE_CACHE = "check_course_ware_cache";

    /**
     * 开启/续传
     */
    public static final String COMMON_LIVE_START_COURSE_WARE_DOWNLOAD = "start_course_ware_download";
    /**
     * 停止下载
     */
    public static final String COMMON_LIVE_STOP_COURSE_WARE_DOWNLOAD = "stop_course_ware_download";
    /**
     * 获取userID
     */
    public static final String COMMON_LIVE_USER_ID = "userid";

    /**
     * 是否显示提示
     */
    public static final String COMMON_LIVE_SHOW_TOAST = "show_toast";
}
