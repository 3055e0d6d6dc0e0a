/*
 * Keeps a local cache of courseware and exam zip packages for a user: it fetches the downloadable
 * list over HTTP, turns each course's lessons into WebCacheInfo entries and hands them to a
 * DownloadBySequenceManager. Each list request is tied to sessionToken, a timestamp set when a
 * fetch starts and reset to 0 when it finishes or is stopped, and callbacks carrying another token
 * are dropped. A failed fetch is retried until three errors. Work can also arrive as handler
 * messages routed by handleMessage, and the fetched list is sent back as MSG_RELOAD_DOWNLOAD so
 * the manager is replaced there. Before a session starts, the whole cache directory is wiped when
 * the stored date string no longer equals the current one.
 */
package com.sybelio.library.liveroom.manager.webcache;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler;
import com.sybelio.library.liveroom.common.utils.system.handler.HandlerMessage;
import com.sybelio.library.liveroom.entity.coursewaredownload.CourseInfo;
import com.sybelio.library.liveroom.entity.coursewaredownload.CoursewareListResult;
import com.sybelio.library.liveroom.entity.coursewaredownload.CoursewareSegment;
import com.sybelio.library.liveroom.entity.coursewaredownload.ExaminationSegment;
import com.sybelio.library.liveroom.entity.coursewaredownload.LessonSegment;
import com.sybelio.library.liveroom.http.CourseNetworkManager;
import com.sybelio.library.liveroom.http.HttpApi;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.library.liveroom.manager.CourseWebCacheInitData;
import com.sybelio.library.liveroom.manager.LiveRoomStatisticsManager;
import com.sybelio.library.liveroom.manager.download.Constant;
import com.sybelio.library.liveroom.manager.download.DownloadBySequenceManager;
import com.sybelio.library.liveroom.manager.download.WebCacheInfo;
import com.sybelio.library.liveroom.support.widget.LiveCourseDialog;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * webcache下载的的模块处理类。
 */
public class CourseWebCacheDownloadLoader implements HandlerMessage {
    private static final String TAG = "CourseWebCacheDownload";
    /**
     * Subdirectory under LiveRoomCacheUtil's root; every save path and the expiry wipe are built
     * from it, so renaming it leaves files in the old directory untouched.
     */
    private static final String LIVE_ROOM_WEBVIEW_CACHE_DIR = "liveroom_webcache";

    /**
     * Message codes read by handleMessage; MSG_START and MSG_RESTART expect a
     * CourseWebCacheInitData in obj, MSG_RELOAD_DOWNLOAD a List<WebCacheInfo> and
     * MSG_EXEC_DOWNLOAD a userid String.
     */
    public static final int MSG_CHECK_DIRECTORY_DELETE_OR_NO = 100001;
    public static final int MSG_START = 100002;
    public static final int MSG_RESTART = 100003;
    public static final int MSG_STOP = 100004;
    public static final int MSG_RELOAD_DOWNLOAD = 100005;
    public static final int MSG_EXEC_DOWNLOAD = 100006;

    /**
     * 0 means no list request is in flight; otherwise it is the start time of the current session,
     * which every callback compares against its own captured copy.
     */
    private long sessionToken = 0L;
    /**
     * Null when no downloader exists; startDownload and reStartDownload refuse to begin while it
     * is non-null and not stopped.
     */
    private DownloadBySequenceManager downloadBySequenceManager;
    /**
     * Held so showAlert can refuse to open a second dialog while one is showing.
     */
    private LiveCourseDialog dialog;

    /**
     * Hashed in place of a URL so the venus HTML package always lands at the same path, whatever
     * URL the server sends.
     */
    public static final String VENUS_HTML_RESOURCE = "VENUS_HTML_RESOURCE";

    @Override
    public void handleMessage(Message msg) {
        // Codes not listed here are ignored.
        switch (msg.what) {
            case MSG_CHECK_DIRECTORY_DELETE_OR_NO:
                checkDirectoryDeleteOrNo();
                break;
            case MSG_START:
                // The showToast value is passed as the is4G flag, which startDownload only writes
                // to the log.
                CourseWebCacheInitData startData = (CourseWebCacheInitData) msg.obj;
                startDownload(startData.getContext(), startData.getUserid(), startData.getShowToast());
                break;
            case MSG_RESTART:
                CourseWebCacheInitData reStartData = (CourseWebCacheInitData) msg.obj;
                reStartDownload(reStartData.getUserid(), reStartData.getShowToast());
                break;
            case MSG_STOP:
                stopDownload();
                break;
            case MSG_RELOAD_DOWNLOAD:
                // Unchecked cast; onRequestSuccess is the sender and puts a List<WebCacheInfo>
                // here.
                reloadDownloader((List<WebCacheInfo>) msg.obj);
                break;
            case MSG_EXEC_DOWNLOAD:
                execDownLoadTask((String) msg.obj);
                break;
        }
    }

    /**
     * 显示提示框
     */
    public void showAlert(Context context, final String userid, final long token) {
        // At most one prompt at a time; a second call while one is showing does nothing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            final LiveCourseDialog.Builder builder = new LiveCourseDialog.Builder(context);
            builder.setTitle("提示");
            builder.setRightButtopTxt("下载");
            builder.setLeftButtopTxt("跳过");
            builder.setContent("本节课包含互动题目，提前下载可保证互动流畅，推荐下载").setHasCancelButtopn(true);
            dialog = builder.create();
            dialog.setOnButtonClickListener(new LiveCourseDialog.OnButtonClickListener() {
                @Override
                public void onOkClick() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.setOnButtonClickListener(null);
                        dialog.dismiss();
                        dialog = null;
                    }
                    // 用户确认后开始下载
                    Constant.USER_ENABLE_DOWNLOAD = true;
                    // Runs only if token still equals sessionToken, so a prompt whose session was
                    // stopped or replaced meanwhile downloads nothing.
                    startDownload(userid, token, 0);
                }

                @Override
                public void onCancelClick() {
                    // Clearing the token turns any response still carrying it into a stale one and
                    // lets a later start pass its guard.
                    sessionToken = 0L;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.setOnButtonClickListener(null);
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // If the dialog cannot be built or shown, the session is abandoned so a later start is
            // not blocked.
            sessionToken = 0L;
        }
    }

    /**
     * 开始下载
     *
     * @param userid 用户id
     */
    public void startDownload(final Context context, final String userid, final boolean is4G) {
        // Proceeds only when no list request is pending and no downloader is running; in every
        // other case the call is just logged.
        if (sessionToken == 0L && (downloadBySequenceManager == null || downloadBySequenceManager.isStop())) {
            //判断userid是否有值,没有值直接返回
            if (userid == null || userid.trim().length() == 0) {
                sessionToken = 0L;
                return;
            }
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "startDownload continue... userid:" + userid + " 4G:" + is4G);
            }
            // The expiry wipe runs before the new token is set, so old files are gone before the
            // list arrives.
            checkDirectoryDeleteOrNo();
            // The same value is passed down, so the token check in the private startDownload
            // passes on this first attempt.
            sessionToken = System.currentTimeMillis();
            startDownload(userid, sessionToken, 0);
            return;
        }
        //已经启动了下载,直接返回
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "startDownload igron!!! userid:" + userid + " 4G:" + is4G);
        }
    }

    /**
     * 判断时间间隔来决定是否删除文件目录
     */
    public void checkDirectoryDeleteOrNo() {
        // Holds the date string written the last time a session checked the cache.
        String firstSaveTimeStr = SharedPreferencesManager.getString("shared_preferences_set", "sp_download_time", "");
        String currentTimeStr = getCurrentData();
        // First run ever: record the current date and delete nothing.
        if (TextUtils.isEmpty(firstSaveTimeStr)) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "first download!!!");
            }
            SharedPreferencesManager.putString("shared_preferences_set", "sp_download_time", currentTimeStr);
        } else {
            // The stored value is non-empty here, so this read returns it; when it differs from
            // the current string, the new date is stored first and then the directory is deleted.
            if (!compareDataInterval(currentTimeStr, SharedPreferencesManager.getString("shared_preferences_set", "sp_download_time", currentTimeStr))) {
                SharedPreferencesManager.putString("shared_preferences_set", "sp_download_time", currentTimeStr);
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "more than 24th, delete all courseware cache file:" + getSaveRootDir());
                }
                File deleteFile = new File(getSaveRootDir());
                try {
                    // A failed delete is only printed; the download session still goes ahead.
                    FileUtils.deleteDirectory(deleteFile);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "less than 24th, continue...");
                }
            }
        }
    }

    /**
     * 根据一个url地址得到本地存储的地址
     *
     * @param url
     * @return
     */
    public static String getSavePath(String url) {
        // Deterministic: the same key always gives the same path, so two entries with the same key
        // share one zip file.
        String cacheDirStr = getSaveRootDir() + "/" + Utils.md5(url) + ".zip";
        LiveRoomLog.d(TAG, "getSaveDir:" + cacheDirStr + "  key:" + url);
        return cacheDirStr;
    }

    /**
     * 根据一个url地址得到本地存储的子循环目录地址
     *
     * @param urlAddress
     * @return
     */
    public static String[] getSaveDir(String... urlAddress) {
        // Returns an array parallel to the arguments (empty in, empty out); each path is
        // getSavePath's value plus a trailing underscore.
        String[] cacheDirStr = new String[urlAddress.length];
        for (int i = 0; i < urlAddress.length; i++) {
            String url = urlAddress[i];
            cacheDirStr[i] = getSaveRootDir() + "/" + Utils.md5(url) + ".zip" + "_";
            LiveRoomLog.d(TAG, "getSaveDir:" + cacheDirStr[i] + "  key:" + url);
        }
        return cacheDirStr;
    }

    /**
     * 保存课件和试卷的文件根目录
     */
    public static String getSaveRootDir() {
        // Root shared by every save path and by the expiry wipe.
        String savePath = LiveRoomCacheUtil.getFileRootDir();
        return savePath + "/" + LIVE_ROOM_WEBVIEW_CACHE_DIR;
    }

    /**
     * 根据课程列表生成待下载的zip信息
     *
     * @return
     */
    private List<WebCacheInfo> loadDownLoadZipInfos(List<CourseInfo> courseInfos, String userid, String venus_html_url, String venus_md5) {
        // The list order is the venus package first, then, for each course and lesson, its
        // coursewares followed by its exams.
        List<WebCacheInfo> loadZipInfos = new ArrayList<WebCacheInfo>();
        // A null course list yields an empty list, so even the venus package is not queued.
        if (courseInfos == null) {
            return loadZipInfos;
        }
        //缺省下载venus的html5资源文件
        if (venus_html_url != null && venus_md5 != null) {
            //将venus的html5资源文件加入下载列表
            WebCacheInfo venusCacheInfo = new WebCacheInfo();
            venusCacheInfo.userid = userid;
            venusCacheInfo.zipUrl = venus_html_url;
            venusCacheInfo.md5 = venus_md5;
            venusCacheInfo.savePath = getSavePath(VENUS_HTML_RESOURCE); //保存路径
            venusCacheInfo.courseId = 0; //课程ID设置为0
            venusCacheInfo.liveId = ""; //直播ID设置为空字符串
            venusCacheInfo.startTime = 0;
            venusCacheInfo.endTime = 0;
            venusCacheInfo.type = "venus";
            loadZipInfos.add(venusCacheInfo);
        }

        for (CourseInfo courseInfo : courseInfos) {
            if (courseInfo != null) {
                //缺省按照课程目录下载
                List<LessonSegment> lessons = courseInfo.getLessonSegment();
                // The lesson, courseware and exam lists are iterated without null checks; a null
                // list throws, and the catch in onSuccess turns that into a request error and a
                // retry.
                for (LessonSegment lesson : lessons) {
                    if (lesson != null) {
                        List<CoursewareSegment> coursewares = lesson.getCoursewareList();
                        List<ExaminationSegment> examinations = lesson.getContentLibraryZipList();
                        //录直播课课件
                        for (CoursewareSegment courseware : coursewares) {
                            if (courseware != null) {
                                WebCacheInfo loadZipInfo = new WebCacheInfo();
                                loadZipInfo.userid = userid;
                                loadZipInfo.zipUrl = courseware.getZipUrl();
                                loadZipInfo.md5 = courseware.getMd5();
                                // An entry missing either its zip URL or its md5 is skipped rather
                                // than queued.
                                if (loadZipInfo.zipUrl == null || loadZipInfo.md5 == null) {
                                    continue;
                                }
                                // The path is keyed by the page's webUrl, not the zip URL, so the
                                // same page always maps to the same local file.
                                loadZipInfo.savePath = getSavePath(courseware.getWebUrl()); //以webUrl作为保存的路径
                                loadZipInfo.courseId = courseInfo.getCourseId();
                                loadZipInfo.liveId = lesson.getLiveId();
                                loadZipInfo.startTime = lesson.getStartTime();
                                loadZipInfo.endTime = lesson.getEndTime();
                                loadZipInfo.type = "courseware";
                                loadZipInfos.add(loadZipInfo);
                            }
                        }
                        //录直播课试卷
                        for (ExaminationSegment examination : examinations) {
                            if (examination != null) {
                                WebCacheInfo loadZipInfo = new WebCacheInfo();
                                loadZipInfo.userid = userid;
                                loadZipInfo.zipUrl = examination.getZipUrl();
                                loadZipInfo.md5 = examination.getMd5();
                                if (loadZipInfo.zipUrl == null || loadZipInfo.md5 == null) {
                                    continue;
                                }
                                LiveRoomLog.d(TAG, "getExaminationId:" + examination.getExaminationId());
                                //以examinationId为保存的路径
                                loadZipInfo.savePath = getSavePath(examination.getExaminationId());
                                loadZipInfo.courseId = courseInfo.getCourseId();
                                loadZipInfo.liveId = lesson.getLiveId();
                                loadZipInfo.startTime = lesson.getStartTime();
                                loadZipInfo.endTime = lesson.getEndTime();
                                // Exams share the type "venus" with the venus HTML package; only
                                // coursewares use "courseware".
                                loadZipInfo.type = "venus";
                                loadZipInfos.add(loadZipInfo);
                            }
                        }
                    }
                }
            }
        }
        return loadZipInfos;
    }

    /**
     * 重开新的下载通道，会使用新的下载token，原来下载的任务会直接丢弃。
     *
     * @param userid
     * @param is4G
     */
    public void reStartDownload(final String userid, final boolean is4G) {
        // Blocked only by a running downloader; unlike startDownload it ignores a pending request,
        // whose token the new one below replaces.
        if (downloadBySequenceManager != null && !downloadBySequenceManager.isStop()) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "reStartDownload igron!!! userid:" + userid + " 4G:" + is4G);
            }
            return;
        }
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "reStartDownload continue... userid:" + userid + " 4G:" + is4G);
        }
        checkDirectoryDeleteOrNo();
        // A new token makes any request already in flight stale.
        sessionToken = System.currentTimeMillis();
        // Calls the HTTP step directly with errorCount 0, bypassing the token and error-count
        // checks in the private startDownload.
        startDownLoadForHttp(userid, sessionToken, 0);
    }

    /**
     * 开始下载，校验sessionToken和错误次数
     *
     * @param userid
     * @param oldSessionToken
     * @param errorCount
     */
    private void startDownload(final String userid, final long oldSessionToken, final int errorCount) {
        // A stop, a cancel or a restart changes sessionToken, so a retry scheduled for the old
        // session ends here.
        if (oldSessionToken != sessionToken) {
            //执行前如果发现sessionToken已经不相等了，不执行下载
            return;
        }
        //根据错误次数决定是否执行改下载
        if (errorCount >= 3) {
            //错误次数超过三次
            sessionToken = 0L;
            // Giving up also pauses and drops any downloader, leaving the loader idle.
            releaseManager();
            return;
        }
        startDownLoadForHttp(userid, oldSessionToken, errorCount);
    }

    /**
     * 开始请求下载列表统计
     */
    private void statsStartDownload(String userid) {
        try {
            String networkType = "none";
            // -1 and any value other than 0 or 1 are reported as "none"; 0 maps to "4G" and 1 to
            // "wifi".
            if (CourseNetworkManager.connectType != -1) {
                if (CourseNetworkManager.connectType == 0) {
                    networkType = "4G";
                } else if (CourseNetworkManager.connectType == 1) {
                    networkType = "wifi";
                }
            }
            // Any statistics failure is swallowed so it cannot affect the download flow.
            LiveRoomStatisticsManager.onEventInfo("courseware_request", userid, "", networkType);
        } catch (Throwable t) {

        }
    }

    /**
     * 请求下载列表成功
     */
    private void statsCourseList(String userid, String courses) {
        try {
            String networkType = "none";
            if (CourseNetworkManager.connectType != -1) {
                if (CourseNetworkManager.connectType == 0) {
                    networkType = "4G";
                } else if (CourseNetworkManager.connectType == 1) {
                    networkType = "wifi";
                }
            }
            LiveRoomStatisticsManager.onEventSyncInfo("courseware_get_response", userid, "", courses, networkType);
        } catch (Throwable t) {

        }
    }

    //先获取下载列表，再进行下载
    public void startDownLoadForHttp(final String userid, final long oldSessionToken, final int errorCount) {
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "startDownLoadForHttp userid:" + userid + " errorCount:" + errorCount);
        }
        try {
            statsStartDownload(userid);
            // Both callbacks carry the token and error count captured here, which is how stale
            // responses and the retry count are recognised.
            HttpApi.getCourseWareList(userid, new HttpCallback<String>() {
                @Override
                public void onFailure(Exception exception) {
                    onRequestError(userid, oldSessionToken, errorCount, exception);
                }

                @Override
                public void onSuccess(String entityResponse) {
                    try {
                        if (LiveRoomLog.isEnableLog()) {
                            LiveRoomLog.d(TAG, "onSuccess:" + entityResponse);
                        }
                        Gson gson = new Gson();
                        CoursewareListResult data = gson.fromJson(entityResponse, CoursewareListResult.class);
                        // The list is processed before the statistics event, so a statistics
                        // failure cannot block the download.
                        onRequestSuccess(data, oldSessionToken, userid);
                        if (data != null && data.getData() != null && data.getData().getCourseList() != null) {
                            statsCourseList(userid, GsonUtils.getGsson().toJson(data.getData()));
                        }
                    } catch (Throwable t) {
                        // A parse failure or an exception while building the list counts as a
                        // request error, so it is retried like a network failure.
                        onRequestError(userid, oldSessionToken, errorCount, t);
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
            // A synchronous failure ends the session with no retry.
            sessionToken = 0L;
        }
    }

    private void reloadDownloader(List<WebCacheInfo> webcacheList) {
        // The previous downloader is paused before being replaced, so two managers never run from
        // this loader at once.
        if (downloadBySequenceManager != null) {
            downloadBySequenceManager.pause();
            downloadBySequenceManager = null;
        }
        // 首先确保存储目录一定存在
        File saveFile = new File(getSaveRootDir());
        // DownloadBySequenceManager is started only after the root directory exists, even if the
        // expiry wipe just deleted it.
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "start DownloadBySequenceManager !!!:" + webcacheList.size());
        }
        downloadBySequenceManager = new DownloadBySequenceManager();
        downloadBySequenceManager.start(webcacheList);
    }

    public void onRequestSuccess(CoursewareListResult data, final long oldSessionToken, String userid) {
        // A response with no data or no course list skips the download but still reaches the token
        // reset below.
        if (data != null && data.getData() != null && data.getData().getCourseList() != null) {
            CoursewareListResult.ResultData resultData = data.getData();
            List<CourseInfo> courseList = resultData.getCourseList();
            if (courseList != null) {
                // A response whose token no longer matches, including one from reStartDownload,
                // is dropped like any other stale result.
                if (oldSessionToken != sessionToken) {
                    //在获取可下载列表期间发现sessionToken已经不相等了，直接丢弃该结果
                    return;
                }
                // The venus URL and md5 come from the same response and are queued ahead of the
                // course entries.
                List<WebCacheInfo> webcacheList = loadDownLoadZipInfos(courseList, userid, resultData.getVenus_resource_url(), resultData.getVenus_resource_md5());
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "get list userid:" + userid + " success size:" + webcacheList.size());
                }
                // The list is sent as MSG_RELOAD_DOWNLOAD through CourseLooperHandler instead of
                // calling reloadDownloader here.
                Message reloadMessage = CourseLooperHandler.getDefault().obtainMessage();
                reloadMessage.obj = webcacheList;
                reloadMessage.what = MSG_RELOAD_DOWNLOAD;
                CourseLooperHandler.getDefault().sendMessage(reloadMessage);
            } else {
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "get list userid:" + userid + " no download list");
                }
            }
        }
        // Once the list is handled the request is over; a zero token lets a later startDownload
        // pass its guard once the downloader stops.
        sessionToken = 0L;
    }

    public void onRequestError(String userid, final long oldSessionToken, final int errorCount, Throwable t) {
        // The check is the same as in onRequestSuccess, so a stale error is dropped before it
        // can release the current manager.
        if (oldSessionToken != sessionToken) {
            //在获取可下载列表期间发现sessionToken已经不相等了，直接丢弃该异常
            return;
        }
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "get list userid:" + userid + " error:" + t.getMessage());
        }
        // 请求列表失败后重试，累计3次失败则停止
        releaseManager();
        // The failed session's downloader is dropped first, then the same token is retried with
        // the count raised by one.
        startDownload(userid, oldSessionToken, errorCount + 1);
    }

    /**
     * Pausing and nulling are done together so isStop-based guards see no manager afterwards.
     */
    private void releaseManager() {
        if (downloadBySequenceManager != null) {
            downloadBySequenceManager.pause();
            downloadBySequenceManager = null;
        }
    }

    private void execDownLoadTask(String userid) {
        // Does nothing until a list has been loaded and a downloader exists.
        if (downloadBySequenceManager != null) {
            downloadBySequenceManager.execDownLoadTask(userid);
        }
    }

    public void stopDownload() {
        // With the token cleared, both success and error callbacks from a pending request fail
        // their token check and are dropped.
        sessionToken = 0L;
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "stop download");
        }
        releaseManager();
    }

    /**
     * get current time
     *
     * @return String
     */
    public String getCurrentData() {
        // Formatted with DateUtil.DATE_FORMAT; the expiry check compares these strings exactly.
        String time = DateUtil.longTimetoString(System.currentTimeMillis(), DateUtil.DATE_FORMAT);
        return time;
    }

    /**
     * 比较两个日期是否相同
     *
     * @return boolean
     */
    private boolean compareDataInterval(String lastTime, String oldTime) {
        if (lastTime.equals(oldTime)) { //当时间相等的时候也不应该删除文件
            return true;
        }
        // Any difference returns false, which triggers the wipe; there is no ordering, so a stored
        // date later than the current one also clears the cache.
        return false;
    }
}
