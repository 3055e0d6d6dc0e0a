/*
 * Collects live-room event logs, batches them per log key and uploads each batch as one JSON
 * request through HttpApi.reportLiveTag. The static entry points do no work themselves: they post
 * CourseLooperHandler messages whose codes handleMessage maps to addLog, flushAllLogToServer or
 * checkLocalHistory. Per-key LoggerAdapter instances in LOG_MAP hold entries between uploads.
 * Failed uploads come back through writeLogAsync as non-push packages. checkOnInit starts
 * uploading leftover log files from the storage and cache "livelog" folders, first at once and
 * then every five minutes.
 */
package com.sybelio.library.liveroom.log;

import android.os.Build;
import android.os.Message;

import com.sybelio.library.liveroom.common.utils.system.ContextUtil;
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.common.utils.system.handler.CourseLooperHandler;
import com.sybelio.library.liveroom.common.utils.system.handler.HandlerMessage;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.log.LiveLogPackage;
import com.sybelio.library.liveroom.http.HttpApi;
import com.sybelio.library.liveroom.http.HttpCallback;
import com.sybelio.library.liveroom.log.adapter.FileAndMemoryLoggerAdapter;
import com.sybelio.library.liveroom.log.adapter.LoggerAdapter;
import com.sybelio.library.liveroom.log.adapter.MemoryLoggerAdapter;
import com.sybelio.library.liveroom.service.LiveRoomService;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomLoggerHandler implements HandlerMessage {

    private static final String TAG = "EVENT_LOG";

    /**
     * A push add triggers an upload once the adapter holds 30 or more entries; the count is
     * checked only after the whole package is added, so a jsonArray can carry a batch past 30.
     */
    private static final int MAX_COUNT = 30;// 自己控制最大上报条数为30

    private static final int MSG_ADD_LOG = 200001;
    private static final int MSG_FLUSH_LOG = 200002;
    private static final int MSG_CHECK_HISTORY = 200003;        //处理历史日志
    private static final int MSG_CHECK_TIMEOUT = 200004;        //超时检查
    /**
     * 5 * 60 * 1000 = 300000 ms between periodic history checks.
     */
    private static final int MSG_CHECK_TIMEOUT_TIME = 5 * 60 * 1000;        //超时检查

    /**
     * Holds the last non-empty sdkVersion seen by addLog; it is used only to tag debug output.
     */
    private String liveSdkVersion = "";

    /**
     * Maps each logKey to one adapter, created on first use; this class never removes entries.
     */
    private final Map<String, LoggerAdapter> LOG_MAP = new HashMap<>();

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A null obj is ignored; otherwise obj must be a LiveLogPackage or the cast fails.
            case MSG_ADD_LOG: {
                Object object = msg.obj;
                if (object != null) {
                    LiveLogPackage logPackage = (LiveLogPackage) object;
                    addLog(logPackage);
                }
                break;
            }
            case MSG_FLUSH_LOG: {
                flushAllLogToServer();
                break;
            }
            case MSG_CHECK_HISTORY: {
                checkLocalHistory();
                break;
            }
            // The handler re-posts itself after each check, so once checkOnInit starts the chain
            // it repeats every MSG_CHECK_TIMEOUT_TIME.
            case MSG_CHECK_TIMEOUT: {
                checkLocalHistory();
                CourseLooperHandler.getDefault().sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, MSG_CHECK_TIMEOUT_TIME);
                break;
            }
        }
    }

    public static void write(LiveLogPackage logPackage) {
        writeLogAsync(logPackage, true);
    }

    /**
     * The push flag travels on the package: write sets true so the batch threshold can trigger an
     * upload, while retries use false and just wait in the adapter.
     */
    private static void writeLogAsync(LiveLogPackage logPackage, boolean push) {
        logPackage.push = push;
        Message msg = CourseLooperHandler.getDefault().obtainMessage();
        msg.what = MSG_ADD_LOG;
        msg.obj = logPackage;
        CourseLooperHandler.getDefault().sendMessage(msg);
    }

    private void addLog(LiveLogPackage logPackage) {
        if (logPackage == null) {
            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG, "logPackage == null");
            }
            return;
        }
        // Packages without a module are dropped, because module is part of the adapter key and of
        // the upload body.
        if (logPackage.module == null || logPackage.module.length() == 0) {
            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v)::" + TAG, "module:" + logPackage.module);
            }
            return;
        }
        if (logPackage.sdkVersion.length() > 0) {
            this.liveSdkVersion = logPackage.sdkVersion;
        }
        // With neither a single object nor a list there is nothing to store, so the package is
        // dropped.
        if (logPackage.jsonArray == null && logPackage.jsonObject == null) {
            if (!ContextUtil.isProdEnv()) {
                if (logPackage.jsonArray == null) {
                    YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG, "logPackage.jsonArray == null");
                }
                if (logPackage.jsonObject == null) {
                    YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG, "logPackage.jsonObject == null");
                }
            }
            return;
        }
        // Forced packages skip the adapter and upload at once; a lone jsonObject is wrapped into a
        // one-element list because flushLog only sends jsonArray.
        if (logPackage.force) {
            if (logPackage.jsonObject != null && logPackage.jsonArray == null) {
                logPackage.jsonArray = new ArrayList<>();
                logPackage.jsonArray.add(logPackage.jsonObject);
            }
            flushLog(logPackage);
            return;
        }
        String key = logPackage.logKey();
        LoggerAdapter adapter = LOG_MAP.get(key);
        // The file-backed adapter is preferred; if its check fails, entries for this key are kept
        // only in memory.
        if (adapter == null) {
            adapter = new FileAndMemoryLoggerAdapter(logPackage.module, logPackage.clientIp, logPackage.sdkVersion, logPackage.userId);
            if (!adapter.check()) {
                adapter = new MemoryLoggerAdapter(logPackage.module, logPackage.clientIp, logPackage.sdkVersion, logPackage.userId);
            }
            LOG_MAP.put(key, adapter);
        }
        // Base info is refreshed on every add, so the next upload carries the latest clientIp,
        // sdkVersion and userId.
        adapter.flushBaseInfo(logPackage.clientIp, logPackage.sdkVersion, logPackage.userId);
        if (logPackage.jsonObject != null) {
            adapter.add(logPackage.jsonObject);
        }
        if (logPackage.jsonArray != null) {
            adapter.add(logPackage.jsonArray);
        }
        // For example, an adapter holding 29 entries plus one new push entry reaches 30 and is
        // uploaded; non-push entries accumulate until a later push add or a flushLog call.
        if (logPackage.push) {
            if (adapter.count() >= MAX_COUNT) {
                flushLog(adapter.toLiveLogPackage());
            }
        }
    }

    /**
     * Debounces flushes: any pending MSG_FLUSH_LOG is removed and a new one is queued 400 ms
     * later, so several calls close together give one flush.
     */
    public static void flushLog() {
        if (!ContextUtil.isProdEnv()) {
            YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::" + TAG, "flushAllLog");
        }
        Message msg = CourseLooperHandler.getDefault().obtainMessage();
        msg.what = MSG_FLUSH_LOG;
        CourseLooperHandler.getDefault().removeMessages(MSG_FLUSH_LOG);
        CourseLooperHandler.getDefault().sendEmptyMessageDelayed(MSG_FLUSH_LOG, 400);
    }

    private void flushAllLogToServer() {
        if (!ContextUtil.isProdEnv()) {
            YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::" + TAG, "flushAllLogToServer");
        }
        // The adapters are copied into a list first, and each one's current package is uploaded;
        // adapters stay in LOG_MAP afterwards.
        ArrayList<LoggerAdapter> logAdapterList = new ArrayList<>(LOG_MAP.values());
        for (LoggerAdapter logAdapter : logAdapterList) {
            flushLog(logAdapter.toLiveLogPackage());
        }
    }

    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private void flushLog(final LiveLogPackage logPackage) {
        if (logPackage == null) {
            return;
        }
        try {
            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::" + TAG, "flushLog ====>");
            }
            // A package with no entries, userId or module is dropped here without being retried.
            if (logPackage.jsonArray == null || logPackage.jsonArray.size() <= 0 || isEmpty(logPackage.userId) || isEmpty(logPackage.module)) {
                if (!ContextUtil.isProdEnv()) {
                    int size = 0;
                    if (logPackage.jsonArray != null) {
                        size = logPackage.jsonArray.size();
                    }
                    YrLogger.d("LIVE(v)::" + TAG, "module:" + logPackage.module + " userId:" + logPackage.userId + " size:" + size);
                }
                return;
            }

            String brand = Build.BRAND;
            String os_version = Build.VERSION.RELEASE;
            String os_name = Build.MODEL;

            JSONArray jsonArray = new JSONArray();
            for (JSONObject jsonObject : logPackage.jsonArray) {
                jsonArray.put(jsonObject);
            }
            JSONObject requestParams = new JSONObject();
            requestParams.put("module", logPackage.module);
            requestParams.put("client_ip", logPackage.clientIp);

            JSONObject client_info = new JSONObject();
            client_info.put("app_type", "" + LiveRoomLibraryConfig.ENV.getAppType());
            client_info.put("client_version", logPackage.versionName);
            client_info.put("os_version", os_version);
            client_info.put("os_name", os_name);
            client_info.put("sdk_version", logPackage.sdkVersion);
            client_info.put("brand_name", brand);
            client_info.put("resolution", LiveRoomLibraryConfig.ENV.getResolutionWidth() + "x" + LiveRoomLibraryConfig.ENV.getResolutionHeight());

            requestParams.put("client_info", client_info);
            // The environment is loaded on demand so isPadDevice below reads loaded settings.
            if (!LiveRoomLibraryConfig.ENV.isLoaded()) {
                LiveRoomService.checkEnv();
            }
            boolean isPad = LiveRoomLibraryConfig.ENV.isPadDevice();
            requestParams.put("client_time", System.currentTimeMillis());
            requestParams.put("user_id", logPackage.userId);
            requestParams.put("client_type", 2);
            // The device_type string depends only on isPadDevice: "8" when it is true, "2"
            // otherwise.
            if (isPad) {
                requestParams.put("device_type", "8");
            } else {
                requestParams.put("device_type", "2");
            }
            requestParams.put("log_content", jsonArray);

            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::" + TAG, "upload " + logPackage.module + " log count:" + logPackage.jsonArray.size());
            }

            // Only failure has follow-up work: the package is handed to flushLogError for
            // re-queueing, while a success is only logged.
            HttpApi.reportLiveTag(requestParams.toString(), new HttpCallback<String>() {
                @Override
                public void onFailure(Exception e) {
                    if (!ContextUtil.isProdEnv()) {
                        YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::" + TAG, e.getMessage());
                    }
                    flushLogError(logPackage);
                }

                @Override
                public void onSuccess(String result) {
                    if (!ContextUtil.isProdEnv()) {
                        YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::" + TAG, result);
                    }
                }
            });
        } catch (Exception e) {
            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::" + TAG, e.getMessage());
            }
            flushLogError(logPackage);
        } catch (Error error) {
            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")::" + TAG, error.getMessage());
            }
            flushLogError(logPackage);
        }
    }

    /**
     * Checks history once right away, then schedules the first periodic check.
     */
    public static void checkOnInit() {
        CourseLooperHandler.getDefault().sendEmptyMessage(MSG_CHECK_HISTORY);
        CourseLooperHandler.getDefault().sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, MSG_CHECK_TIMEOUT_TIME);
    }

    /**
     * Both the storage and the cache locations are drained in turn.
     */
    private void checkLocalHistory() {
        checkLocalHistory(LiveRoomCacheUtil.getStorageDir() + "/livelog/");
        checkLocalHistory(LiveRoomCacheUtil.getCacheDir() + "/livelog/");
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void checkLocalHistory(String logPath) {
        try {
            File logDir = new File(logPath);
            File[] fileList = logDir.listFiles();
            if (fileList != null) {
                for (File file : fileList) {
                    LiveLogPackage liveLogPackage = readLogPackage(file);
                    flushLog(liveLogPackage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                if (!ContextUtil.isProdEnv()) {
                    YrLogger.d("LIVE(v" + liveSdkVersion + ")::" + TAG, "deleteDirectory");
                }
                FileUtils.deleteDirectory(new File(logPath));
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        }
    }


    /**
     * Parses a log file. Lines starting with "===log===" are pipe-separated headers: index 1
     * clientIp, 2 sdkVersion, 3 brand, 4 userId, 5 module, and 6 osVersion if present. A later
     * header overrides an earlier one. Each line that starts with "{" and ends with "}" is one
     * entry.
     */
    private static LiveLogPackage readLogPackage(File logFile) {
        String module = "";
        String osVersion = "";
        String sdkVersion = "";
        String clientIp = "";
        String userId = "";
        String brandName = "";
        List<JSONObject> jsonContent = new ArrayList<>();
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(logFile);
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("===log===")) {
                    String[] logInfo = line.split("\\|");
                    if (logInfo.length >= 6) {
                        clientIp = fixValue(logInfo[1]);
                        sdkVersion = fixValue(logInfo[2]);
                        brandName = fixValue(logInfo[3]);
                        userId = fixValue(logInfo[4]);
                        module = fixValue(logInfo[5]);
                    }
                    if (logInfo.length > 6) {
                        osVersion = fixValue(logInfo[6]);
                    }
                }
                if (line.startsWith("{") && line.endsWith("}")) {
                    try {
                        JSONObject jsonObject = new JSONObject(line);
                        jsonContent.add(jsonObject);
                    } catch (Throwable e) {
                        // malformed lines are skipped
                    }
                    // Reading stops once 2001 entries are parsed; lines that fail to parse are
                    // skipped and do not count.
                    if (jsonContent.size() > 2000) {
                        break;
                    }
                }
            }
            // The file is rejected when module, clientIp or brand is empty; userId is not checked
            // here, and flushLog rejects a package without one.
            if (module == null || module.length() == 0) {
                return null;
            }
            if (clientIp == null || clientIp.length() == 0) {
                return null;
            }
            if (brandName == null) {
                return null;
            }
            if (brandName.length() == 0) {
                return null;
            }
        } catch (Exception e) {
            if (!ContextUtil.isProdEnv()) {
                YrLogger.d("LIVE(v)::" + TAG, "readLogPackage err:" + e.getMessage());
            }
            e.printStackTrace();
        } finally {
            IOUtils.closeStream(reader);
            IOUtils.closeStream(fileReader);
        }
        LiveLogPackage logPackage = new LiveLogPackage(module, osVersion, userId, clientIp, sdkVersion, brandName);
        logPackage.jsonArray = new ArrayList<>(jsonContent);
        return logPackage;
    }

    /**
     * Any header field containing ':', '{', '}' or '"' becomes empty, so a field such as "a:b"
     * turns into "" and fails the checks in readLogPackage.
     */
    private static String fixValue(String value) {
        if (value != null) {
            if (value.contains(":") || value.contains("{") || value.contains("}") || value.contains("\"")) {
                return "";
            }
            return value;
        }
        return value;
    }

    private void flushLogError(LiveLogPackage logPackage) {
        // A memory package is re-queued only while it holds fewer than 200 entries, so one with
        // 250 is dropped. Packages of any other kind are always re-queued.
        if (!logPackage.isMemory || logPackage.jsonArray.size() < 200) {
            //上报失败只能收集200条数据
            if (logPackage.force) {
                logPackage.force = false;
                logPackage.jsonObject = null;
            }
            writeLogAsync(logPackage, false);
        }
    }
}
