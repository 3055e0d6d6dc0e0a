/*
 * Turns live-room requests from the service center into work on a shared looper handler, a network
 * broadcast receiver, statistics events or subclass callbacks. Requests arrive either as PostMan
 * messages to openActivity or as named calls to revokeMethod. The static helpers look up the
 * service registered as COMMON_LIVE and call back into one of these two entry points, so every
 * courseware start or stop passes through openActivity or revokeMethod. The static fields
 * isStartLive, isRestart, isInitial and mUserId are shared by all instances. They decide which
 * message code a start sends and whether a network-triggered restart goes ahead.
 */
package com.sybelio.library.liveroom.service;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler;
import com.sybelio.library.liveroom.http.CourseNetworkChangedObserver;
import com.sybelio.library.liveroom.http.CourseNetworkConnectChangedReceiver;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.http.DownloadTools;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.library.liveroom.log.LiveRoomLoggerHandler;
import com.sybelio.library.liveroom.manager.CourseWebCacheInitData;
import com.sybelio.library.liveroom.manager.LiveRoomStatisticsManager;
import com.sybelio.library.liveroom.manager.webcache.CourseWebCacheDownloadLoader;
import com.sybelio.library.liveroom.manager.webcache.CourseWebCahceNetworkReceiver;
import com.sybelio.network.NetworkUtils;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.ContextProvider;

import static com.sybelio.library.liveroom.service.LiveRoomServiceConfig.*;

/**
 * Subclasses supply the three callbacks onExitCourseRoom, onOpenWebView and onCheckEnv; everything
 * else runs here.
 */
public abstract class LiveRoomService implements IService {

    /**
     * Set true by stopCourseDownloadByLiveRoom and cleared by the exit action or
     * stopCourseDownload(true); while it is true, startCourseDownLoadWithNet does nothing.
     */
    private static boolean isStartLive;
    /**
     * Chooses message 100003 instead of 100002 in the start-download action; only
     * startCourseDownLoadWithNet sets it true, and the other start paths that touch it set it
     * false.
     */
    private static boolean isRestart;
    /**
     * Once set, later calls to startCourseDownloadWithInit return at once; no shown code resets
     * it.
     */
    private static boolean isInitial;
    private CourseNetworkConnectChangedReceiver connectChangedReceiver;
    /**
     * Holds the construction time until the first enter-room event, then becomes -1, so the
     * start-to-enter duration is reported at most once per instance.
     */
    private long                                startAppTime = -1;
    /**
     * Last user passed to a start method; switching to a different user first stops the download
     * and clears this and isStartLive.
     */
    private static String                       mUserId;

    /**
     * Adds two handlers to the shared looper handler as weak references and only then sends
     * 100001. The logger check runs only when a connection type is already known, i.e. connectType
     * is not -1.
     */
    public LiveRoomService() {
        startAppTime = System.currentTimeMillis();
        CourseLooperHandler.getDefault().addWeakReference(new CourseWebCacheDownloadLoader());
        CourseLooperHandler.getDefault().addWeakReference(new LiveRoomLoggerHandler());
        CourseLooperHandler.getDefault().sendEmptyMessage(100001);
        if (CourseNetworkManager.connectType != -1) {
            LiveRoomLoggerHandler.checkOnInit();
        }
        LiveRoomCacheUtil.initCache();
    }

    /**
     * Creates the receiver once, seeds it with the current network data, adds the web-cache
     * observer and registers it with the application context. After the first call it does
     * nothing, which is why the observer operations in revokeMethod call it first before using
     * connectChangedReceiver.
     */
    public void registerNewWorkChangedBroadcast() {
        if (null == connectChangedReceiver) {
            synchronized (LiveRoomService.class) {
                if (null == connectChangedReceiver) {
                    CourseNetworkConnectChangedReceiver.Data netdata = CourseNetworkConnectChangedReceiver.getNetData();
                    connectChangedReceiver = new CourseNetworkConnectChangedReceiver(netdata);
                    connectChangedReceiver.registerObserver(new CourseWebCahceNetworkReceiver());
                    IntentFilter filter = new IntentFilter();
                    // 监听wifi的打开与关闭，与wifi的连接无关
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    // 监听wifi的连接状态即是否连上了一个有效无线路由
                    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                    // Connectivity changes cover mobile as well as wifi links, which the two wifi
                    // actions above do not.
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    ContextProvider.getApplicationContext().registerReceiver(connectChangedReceiver, filter);
                }
            }
        }
    }

    /**
     * Leaves connectChangedReceiver set, so a later registerNewWorkChangedBroadcast will not
     * create or register a receiver again.
     */
    public void unregisterBroadacstAndEvent() {
        ContextProvider.getApplicationContext().unregisterReceiver(connectChangedReceiver);
    }

    @Override
    public void openActivity(Context context, PostMan postMan) {

        if (postMan == null) {
            return;
        }

        // Stays -1 for any unknown name, so the second switch runs no case.
        int action = -1;

        // A switch on a null String throws NullPointerException, so postMan.name must be set.
        switch (postMan.name) {
            case COMMON_LIVE_WEBVIEW:
                action = 0;
                break;
            case COMMON_LIVE_EXIT:
                action = 1;
                break;
            case COMMON_ENTER_LIVE_ROOM:
                action = 2;
                break;
            case COMMON_LIVE_START_COURSE_WARE_DOWNLOAD:
                action = 3;
                break;
        }

        switch (action) {
            case 0:

                if (null != postMan.bundle) {
                    String url = postMan.bundle.getString(COMMON_WEBVIEW_URL);
                    onOpenWebView(context, url);
                }

                break;
            case 1:
                // Clearing the flag lets startCourseDownLoadWithNet resume downloads after leaving
                // the room; the speed limit is set to 0 before the subclass callback runs.
                isStartLive = false;
                DownloadTools.INSTANCE.setLimitSpeed(0);
                onExitCourseRoom();
                break;
            case 2:
                // Returning here skips the -1 reset as well, but it is already -1.
                if (startAppTime == -1) {
                    return;
                }
                if (null != postMan.bundle) {
                    String uid = postMan.bundle.getString(COMMON_LIVE_USER_ID);
                    String liveId = postMan.bundle.getString(COMMON_LIVE_ID);
                    String version = postMan.bundle.getString(COMMON_LIVE_SDK_VERSION);
                    LiveRoomStatisticsManager.addVersion(version);
                    // Example: constructed at 1000 ms and entered at 4500 ms gives duration 3500,
                    // sent as the string "3500".
                    long duration = System.currentTimeMillis() - startAppTime;
                    LiveRoomStatisticsManager.onEventInfo("between_start_app_on_enter_liveroom", uid, liveId, duration + "");
                }
                // Reset even when the bundle was null, so that instance never reports the
                // duration.
                startAppTime = -1;
                break;
            case 3:
                if (null != postMan.bundle) {
                    // Makes sure the receiver exists before its network data is refreshed below
                    // without notifying observers.
                    registerNewWorkChangedBroadcast();
                    CourseNetworkConnectChangedReceiver.Data netdata = CourseNetworkConnectChangedReceiver.getNetData();
                    if (null != connectChangedReceiver) {
                        connectChangedReceiver.flushNetworkNotObserver(netdata);
                    }
                    String userID = postMan.bundle.getString(COMMON_LIVE_USER_ID);
                    // Carries the is4G value chosen by the static startCourseDownload helpers.
                    boolean showToast = postMan.bundle.getBoolean(COMMON_LIVE_SHOW_TOAST);
                    Log.e("isRestart-", "isRestart=" + isRestart);
                    // Both branches post the same init data and differ only in message code:
                    // 100002 after an ordinary start, 100003 after a network-triggered one.
                    if (isRestart == false) {
                        Message message = CourseLooperHandler.getDefault().obtainMessage();
                        message.obj = new CourseWebCacheInitData(context, userID, showToast);
                        message.what = 100002;
                        CourseLooperHandler.getDefault().sendMessage(message);
                    } else {
                        Message message = CourseLooperHandler.getDefault().obtainMessage();
                        message.obj = new CourseWebCacheInitData(context, userID, showToast);
                        message.what = 100003;
                        CourseLooperHandler.getDefault().sendMessage(message);
                    }
                }
                break;
        }

    }

    /**
     * The names are tested with separate ifs. Since the constants differ, at most one branch runs,
     * and an unknown or null name does nothing.
     */
    @Override
    public void revokeMethod(PostMethodParams postParams) {

        // 停止离线课件下载
        if (COMMON_LIVE_STOP_COURSE_WARE_DOWNLOAD.equals(postParams.name)) {
            CourseLooperHandler.getDefault().sendEmptyMessage(100004);
        }

        if (COMMON_LIVE_NETWORK_REGISTER_OBSERVER.equals(postParams.name)) {
            registerNewWorkChangedBroadcast();
            // params must hold a CourseNetworkChangedObserver at index 0; an empty array or
            // another type throws here.
            CourseNetworkChangedObserver observer = (CourseNetworkChangedObserver) postParams.params[0];
            connectChangedReceiver.registerObserver(observer);
        }
        if (COMMON_LIVE_NETWORK_UNREGISTER_OBSERVER.equals(postParams.name)) {
            registerNewWorkChangedBroadcast();
            CourseNetworkChangedObserver observer = (CourseNetworkChangedObserver) postParams.params[0];
            connectChangedReceiver.unregisterObserver(observer);
        }
        if (COMMON_LIVE_NETWORK_UNREGISTER_ALL_OBSERVER.equals(postParams.name)) {
            registerNewWorkChangedBroadcast();
            connectChangedReceiver.unregisterAllObserver();
        }
        if (COMMON_LIVE_CHECK_ENV.equals(postParams.name)) {

            onCheckEnv();

        }
        if (COMMON_LIVE_INIT_NETWORK.equals(postParams.name)) {
            registerNewWorkChangedBroadcast();
        }
        if (COMMON_LIVE_CHECK_WORK.equals(postParams.name)) {
            // Unlike the start action, this does not create the receiver; the refresh happens only
            // if some earlier call already registered it.
            CourseNetworkConnectChangedReceiver.Data netdata = CourseNetworkConnectChangedReceiver.getNetData();
            if (null != connectChangedReceiver) {
                connectChangedReceiver.flushNetwork(netdata);
            }
        }
    }

    /**
     * Any failure, including a lookup that throws, is caught and printed, so callers never see an
     * exception.
     */
    public static void checkNetwork() {
        try {
            IService iService = ServiceCenterManager.getService(COMMON_LIVE);
            if (null == iService) {
                return;
            }
            PostMethodParams params = new PostMethodParams(COMMON_LIVE_CHECK_WORK);
            iService.revokeMethod(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void stopCourseDownloadByLiveRoom() {
        // Setting the flag before stopping blocks network-triggered restarts until the room is
        // exited or stopCourseDownload(true) runs.
        isStartLive = true;
        stopCourseDownload(false);
    }

    /**
     * 停止下载
     */
    public static void stopCourseDownload() {
        stopCourseDownload(false);
    }

    /**
     * 直播页 停止下载
     */
    public static void stopCourseDownload(boolean isLiveRoom) {

        // The user-switch path passes true, so the stop also forgets the previous user and the
        // live-room flag.
        if (isLiveRoom) {
            isStartLive = false;
            mUserId = null;
        }
        try {
            IService iService = ServiceCenterManager.getService(COMMON_LIVE);
            if (null == iService) {
                return;
            }
            PostMethodParams params = new PostMethodParams(COMMON_LIVE_STOP_COURSE_WARE_DOWNLOAD);
            iService.revokeMethod(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 开启网络下载离线课件
     */
    public static void startCourseDownLoadWithNet() {
        // Set even when the restart is skipped; it stays true until another start path resets it.
        isRestart = true;
        LiveRoomLog.d("LiveRoomService", "startCourseDownLoadWithNet userid:" + (mUserId==null?"":mUserId)+" 4G:false  isRestart:true");
        // Only a null user is rejected here, so an empty id still starts a download.
        if (null != mUserId && isStartLive == false) {
            startCourseDownload(null, mUserId, false);
        }

    }

    /**
     * 开启下载与提供 初次下载，免流量下载
     * 或者 非直播页 免流量
     *
     * @param context
     * @param is4G
     */
    public static void startCourseDownload(Context context, boolean is4G) {
        // Unlike startCourseDownLoadWithNet, this leaves the download idle when mUserId is null or
        // empty.
        isRestart = false;
        LiveRoomLog.d("LiveRoomService", "startCourseDownload no userid:" + (mUserId==null?"":mUserId)+" 4G:"+is4G+"  isRestart:false");
        if (null != mUserId && mUserId.length() > 0) {
            startCourseDownload(context, mUserId, is4G);
        }
    }

    /**
     * 进入直播页 开始下载
     *
     * @param context
     */
    public static void startCourseDownloadByLiveRoom(Context context) {
        isRestart = false;
        // is4G is computed only for the log; the download itself is always started with false.
        boolean is4G = isMobileConnect(context);
        LiveRoomLog.d("LiveRoomService", "startCourseDownload no userid:" + (mUserId==null?"":mUserId)+" 4G:"+is4G+"  isRestart:false");
        if (null != mUserId && mUserId.length() > 0) {
            startCourseDownload(context, mUserId, false);
        }
    }

    /**
     * 开启下载 普通用户
     *
     * @param userId
     */
    public static void startCourseDownload(Context context, String userId) {
        // Example: with mUserId "a", a call for "b" first stops with true, which clears mUserId,
        // and then stores "b".
        if (null != mUserId && !mUserId.equals(userId)) {
            stopCourseDownload(true);
        }
        isRestart = false;
        mUserId = userId;

        boolean is4G = isMobileConnect(context);
        LiveRoomLog.d("LiveRoomService", "startCourseDownload userid:" + (mUserId==null?"":mUserId)+" 4G:"+is4G+"  isRestart:false");
        // A null userId still overwrites mUserId, then the inner start returns without doing
        // anything.
        startCourseDownload(context, userId, is4G);
    }

    /**
     * 开启下载所有用户初始化使用
     * 初次 非直播页 用方法开启的都就不要用这个
     *
     * @param context
     * @param userid
     */
    public static void startCourseDownloadWithInit(Context context, String userid) {
        if (isInitial) {
            return;
        }
        isInitial = true;
        // Only the first call in the process reaches this point.
        startCourseDownloadWithWIFI(context, userid);
    }

    /**
     * 默认wifi下载
     * 首页wifi下载
     *
     * @param context
     * @param userId
     */
    public static void startCourseDownloadWithWIFI(Context context, String userId) {
        // Same user-switch rule as startCourseDownload(Context, String), but is4G is always false
        // here.
        if (null != mUserId && !mUserId.equals(userId)) {
            stopCourseDownload(true);
        }
        mUserId = userId;
        Log.e("LiveRoomService", "startCourseDownloadWithWIFI userid:" + (mUserId==null?"":mUserId)+" isRestart:false");
        startCourseDownload(context, userId, false);
    }

    /**
     * 是否是wifi连接
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later it checks the active network's transport; no active network
            // gives null capabilities and so false.
            NetworkCapabilities capabilities = connManager.getNetworkCapabilities(connManager.getActiveNetwork());
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            // Before API 23 it falls back to the wifi NetworkInfo's connected state.
            return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        }
    }

    /**
     * 是否是4G连接
     *
     * @param context
     * @return
     */
    public static boolean isMobileConnect(Context context) {
        // Any available network whose active link is not wifi counts as mobile, not only cellular.
        return NetworkUtils.isNetworkAvailable() && !isWifiConnect(context);
    }

    /**
     * 开启离线文件下载
     *
     * @param context
     * @param userId
     * @param is4G    是否是4G
     */
    public static void startCourseDownload(Context context, String userId, boolean is4G) {
        // Packs the user and is4G into a bundle and sends it to the registered service's
        // openActivity, where it runs the start-download action.
        try {

            // An empty string is not rejected here; only null stops the request.
            if (null == userId) {
                return;
            }

            IService iService = ServiceCenterManager.getService(COMMON_LIVE);

            if (null == iService) {
                return;
            }

            Bundle bundle = new Bundle();

            bundle.putString(COMMON_LIVE_USER_ID, userId);

            bundle.putBoolean(COMMON_LIVE_SHOW_TOAST, is4G);

            PostMan post = new PostMan(COMMON_LIVE_START_COURSE_WARE_DOWNLOAD, bundle);

            iService.openActivity(context, post);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    // 退出课程房间
    public abstract void onExitCourseRoom();

    /**
     * url is whatever the bundle holds and may be null if the key is missing.
     */
    public abstract void onOpenWebView(Context context,String url);


    /**
     * Ends in onCheckEnv of the registered instance, on the caller's thread.
     */
    public static void checkEnv() {
        try {
            IService iService = ServiceCenterManager.getService(COMMON_LIVE);

            if (null == iService) {
                return;
            }

            PostMethodParams params = new PostMethodParams(COMMON_LIVE_CHECK_ENV);

            iService.revokeMethod(params);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only through revokeMethod with COMMON_LIVE_CHECK_ENV.
     */
    public abstract void onCheckEnv();

    /**
     * 开启网络监听
     */
    public static void initNetworkCheck() {
        // Only creates and registers the receiver; a second call has no further effect.
        try {
            IService iService = ServiceCenterManager.getService(COMMON_LIVE);

            if (null == iService) {
                return;
            }

            PostMethodParams params = new PostMethodParams(COMMON_LIVE_INIT_NETWORK);

            iService.revokeMethod(params);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
