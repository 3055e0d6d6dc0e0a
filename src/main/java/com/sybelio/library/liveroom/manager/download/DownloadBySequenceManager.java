/*
 * Downloads a queue of zip packages one at a time, checks each against its MD5 and unpacks it with
 * UnZipPackageUtil. execDownLoadTask takes the head of the list. It either skips the download when
 * the saved file already matches, or starts DownloadTools with this object as listener.
 * onDownloadSuccess, onDownloadFailed and unzipTask each finish a step by posting a handler
 * message with the current token. Every entry point compares that token with sequenceToken, so
 * pause() cuts off callbacks from the old run by replacing it; the info field carries the item
 * between steps, and the static completeList is shared by all instances.
 */
package com.sybelio.library.liveroom.manager.download;

import android.os.Message;
import android.text.TextUtils;

import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler;
import com.sybelio.library.liveroom.http.DownloadTools;
import com.sybelio.library.liveroom.log.LiveRoomLog;
import com.sybelio.library.liveroom.log.LiveRoomLoggerHandler;
import com.sybelio.library.liveroom.manager.LiveRoomStatisticsManager;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 按队列下载,依次下载
 */
public class DownloadBySequenceManager implements DownloadTools.OnDownloadListener {
    private static final String TAG = "DownloadBySequence";

    /**
     * Set just before each download starts; the callbacks subtract it to get the cost time sent
     * with statistics events.
     */
    private long             downloadStartTime;
    /**
     * Head item of the queue, assigned in execDownLoadTask and read by the callbacks and
     * unzipTask; it stays at the head until one of them removes it, so a retry processes the same
     * item again.
     */
    private WebCacheInfo     info;
    /**
     * Consecutive failures of the current item, counting both download errors and MD5 mismatches;
     * reset to 0 on success or when the item is given up after the third failure.
     */
    private int              uploadErrorTime   = 0;
    /**
     * Identifies the current run; execDownLoadTask, the download callbacks and unzipTask ignore
     * any call carrying a different token.
     */
    private String           sequenceToken = UUID.randomUUID().toString();
    /**
     * MD5 values of items extracted, found already extracted, or given up; being static, it is
     * shared by every instance and nothing here clears it.
     */
    private static Set<String> completeList = new HashSet<>();
    private List<WebCacheInfo> mTask;

    public DownloadBySequenceManager() {
        mTask = Collections.synchronizedList(new ArrayList<WebCacheInfo>());
    }

    /**
     * Reports stopped when there is no queue or nothing is left in it, which also holds right
     * after pause() clears it.
     */
    public boolean isStop() {
        if (mTask == null || mTask.size() == 0) {
            return true;
        }
        return false;
    }

    public void start(List<WebCacheInfo> task) {
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "start");
        }
        // The caller's list itself becomes the queue, so handled items are removed from that list;
        // the token is kept, so callbacks from an earlier start() still count.
        this.mTask = task;
        execDownLoadTask(sequenceToken);
    }

    private void requestDownLoadTask(String token) {
        // Hands the next step to the shared CourseLooperHandler as a message with code 100006 and
        // the token as payload, rather than continuing inside the current call.
        Message message = CourseLooperHandler.getDefault().obtainMessage();
        message.obj = token;
        message.what = 100006;
        CourseLooperHandler.getDefault().sendMessage(message);
    }

    public void execDownLoadTask(String token) {
        if (!this.sequenceToken.equals(token)) {
            return;
        }
        if (mTask != null && mTask.size() > 0) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "load task first data size:" + mTask.size() + " token:" + token);
            }
            info = mTask.get(0);
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "check url:" + info.zipUrl + " md5:" + info.md5);
            }
            // A saved file that already matches the expected MD5 is not downloaded again; it is
            // dequeued and only unpacked if neither completeList nor an existing extraction
            // directory shows it was done.
            if (Utils.isSameMD5(info.savePath, info.md5)) {
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "file exits:" + info.savePath);
                    LiveRoomLog.d(TAG, "file md5 match, igron:" + info.md5);
                }
                if (mTask.size() > 0) {
                    mTask.remove(0);
                }

                if (!completeList.contains(info.md5)) {
                    String fileDir = info.savePath + UnZipPackageUtil.TEMP_CACHE_SUFFIX;
                    File file = new File(fileDir);
                    // An existing savePath + "_" directory counts as a finished extraction, so the
                    // MD5 is recorded and the queue advances without unzipping.
                    if (file.exists() && file.isDirectory()) {
                        completeList.add(info.md5);
                        requestDownLoadTask(token);
                    } else {
                        unzipTask(info.savePath, token);
                    }
                } else {
                    requestDownLoadTask(token);
                }

                return;
            } else {
                if (LiveRoomLog.isEnableLog()) {
                    String errMd5 = Utils.MD5File(info.savePath);
                    if (errMd5 != null && errMd5.length() > 0) {
                        LiveRoomLog.d(TAG, "delete exist error file md5:" + errMd5);
                    }
                }
                // A missing or mismatching file is cleared together with its "tmp" sibling and any
                // partial extraction directory before downloading; deletion errors are ignored.
                try {
                    FileUtils.delFile(info.savePath);
                    FileUtils.delFile(info.savePath + "tmp");
                    FileUtils.delFile(info.savePath + UnZipPackageUtil.TEMP_CACHE_SUFFIX);
                } catch (Throwable e) {
                }
                downloadStartTime = System.currentTimeMillis();
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "savePath:" + info.savePath);
                    LiveRoomLog.d(TAG, "DownloadTask:" + info.md5);
                }
                String url = getZipUrl(info.zipUrl);
                if (LiveRoomLog.isEnableLog()) {
                    LiveRoomLog.d(TAG, "url:" + url);
                }
                // The item stays at the head of the queue while downloading; only the callbacks
                // remove it.
                DownloadTools.INSTANCE.download(url, info.savePath, token, this);
            }

        } else {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "load task data empty!!!!!!!!! token:" + token);
            }

            // An empty queue means every item was handled, so logs are flushed; a null queue only
            // logs.
            if (mTask != null && mTask.size() == 0) {
                //所有任务都执行完了释放到日志文件中去
                LiveRoomLoggerHandler.flushLog();
            }
        }
    }

    /**
     * Adds an x-oss-traffic-limit parameter when DownloadTools has a positive speed limit, raising
     * values below 100 to 100 and multiplying by 1024 * 8; a limit of 50 becomes 100 and the
     * parameter value 819200. A zero or negative limit leaves the URL unchanged.
     */
    private String getZipUrl(String ossUrl) {
        if (TextUtils.isEmpty(ossUrl)) {
            return ossUrl;
        }
        long speed = DownloadTools.INSTANCE.getLimitSpeed();

        if (speed > 0 && speed < 100) {
            speed = 100;
        }

        if (speed > 0) {
            ossUrl = getUrlWithSuffix(ossUrl, "x-oss-traffic-limit", String.valueOf(speed * 1024 * 8));
        }

        return ossUrl;
    }

    /**
     * Joins with "&" if the URL already has a "?", else with "?": "a?x=1" becomes "a?x=1&k=v" and
     * "a" becomes "a?k=v". If any argument is empty, the URL comes back as given.
     */
    private String getUrlWithSuffix(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            //根据链接是否含有？符号，添加后缀参数
            if (url.contains("?")) {
                url += "&" + key + "=" + value;
            } else {
                url += "?" + key + "=" + value;
            }
        }
        return url;
    }

    @Override
    public void onDownloadSuccess(String savePath, String httpUrl, String token) {
        if (!this.sequenceToken.equals(token)) {
            return;
        }
        long costTime = System.currentTimeMillis() - downloadStartTime;
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "download success md5==" + info.md5 + " savePath:" + savePath + " executeTime:" + costTime);
        }
        // A downloaded file whose MD5 differs is deleted. With uploadErrorTime at 1 or 2 the same
        // head item is requested again. At 3 the failure is reported, the item is dropped and its
        // MD5 goes into completeList so the queue continues.
        if (!Utils.isSameMD5(savePath, info.md5)) {
            if (LiveRoomLog.isEnableLog()) {
                String errMd5 = Utils.MD5File(savePath);
                LiveRoomLog.d(TAG, "download success file check fail md5==" + info.md5 + " md5Code:" + errMd5);
            }

            remove(savePath);
            uploadErrorTime++;
            if (uploadErrorTime < 3) {
                requestDownLoadTask(token);
            } else {
                LiveRoomStatisticsManager.onEventInfo("courseware_download_fail", info.userid, info.liveId, httpUrl, costTime + "", "md5 err", info.type);
                uploadErrorTime = 0;

                if (mTask.size() > 0) {
                    mTask.remove(0);
                }

                completeList.add(info.md5);
                requestDownLoadTask(token);
            }
            return;
        }
        LiveRoomStatisticsManager.onEventInfo("courseware_download_success", info.userid, info.liveId, httpUrl, costTime + "", info.type);
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "download success jump next！ this.md5==" + info.md5);
        }

        // The item is dequeued before unpacking, while info still refers to it for unzipTask.
        if (mTask.size() > 0) {
            mTask.remove(0);
        }
        uploadErrorTime = 0;
        unzipTask(savePath, token);
    }

    @Override
    public void onDownloadFailed(Throwable error, String url, String token) {
        if (!this.sequenceToken.equals(token)) {
            return;
        }
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.e(TAG, "download fail error md5==" + info.md5);
        }
        long costTime = System.currentTimeMillis() - downloadStartTime;
        // The counter is shared with the MD5 mismatch path, so mixed failures also add up to the
        // limit of three attempts.
        uploadErrorTime++;

        remove(info.savePath);
        if (uploadErrorTime < 3) {
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.e(TAG, "download fail retry time=" + uploadErrorTime + "  md5:" + info.md5);
            }
            requestDownLoadTask(token);
        } else {
            String errorMsg = "";
            // A null error or null message is reported as an empty string.
            if (error != null && error.getMessage() != null) {
                errorMsg = error.getMessage();
            }
            LiveRoomStatisticsManager.onEventInfo("courseware_download_fail", info.userid, info.liveId, url, costTime + "", errorMsg, info.type);
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.e(TAG, "download fail 3 times jump next！ this.md5==" + info.md5);
            }

            uploadErrorTime = 0;

            if (mTask.size() > 0) {
                mTask.remove(0);
            }

            completeList.add(info.md5);
            requestDownLoadTask(token);
        }
    }

    /**
     * Empties the queue and renews the token, so pending handler messages and running download
     * callbacks with the old token return without effect.
     */
    public void pause() {
        mTask.clear();

        sequenceToken = UUID.randomUUID().toString();
    }

    /**
     * 删除已经下载的文件
     */
    public void remove(String path) {
        FileUtils.delFile(path);
    }

    /**
     * Extraction runs synchronously on the calling thread; success and failure both record the MD5
     * in completeList and advance, so a bad archive is not extracted again.
     */
    public void unzipTask(String path, String token) {
        if (!sequenceToken.equals(token)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        if (LiveRoomLog.isEnableLog()) {
            LiveRoomLog.d(TAG, "unzip path:" + path + " file:" + info.md5);
        }
        // Skips unpacking only when the MD5 is recorded and its "_" directory still exists; a
        // recorded MD5 without the directory is extracted again.
        if (completeList.contains(info.md5)) {
            File file = new File(path + UnZipPackageUtil.TEMP_CACHE_SUFFIX);
            if (file.exists()) {
                LiveRoomLog.d(TAG, "unzip igron exists path:" + path);
                requestDownLoadTask(token);
                return;
            }
        }

        if (UnZipPackageUtil.upZipFile(path) != null) {
            if (info.zipUrl != null) {
                //上报
                LiveRoomStatisticsManager.onEventInfo("courseware_unzip_success", info.userid, info.liveId, info.zipUrl, (System.currentTimeMillis() - startTime) + "", info.type);
            }
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "unzip file success:" + info.md5 + "  path:" + path);
            }
            completeList.add(info.md5);
            requestDownLoadTask(token);
        } else {
            if (info.zipUrl != null) {
                //上报
                LiveRoomStatisticsManager.onEventInfo("courseware_unzip_fail", info.userid, info.liveId, info.zipUrl, (System.currentTimeMillis() - startTime) + "", info.type);
            }
            if (LiveRoomLog.isEnableLog()) {
                LiveRoomLog.d(TAG, "unzip file error:" + info.md5);
            }
            completeList.add(info.md5);
            requestDownLoadTask(token);
        }
    }
}
