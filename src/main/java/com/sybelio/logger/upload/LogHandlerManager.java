/*
 * Turns app events into JSON records with shared common fields and logs each through YrLogger at
 * info level. When uploading is on and a URL is known, it queues or sends each record. Most event
 * methods queue into a shared pending list that goes out as one batch once it reaches BATCH_SIZE
 * or when flush runs; the real-time methods send their single record at once. Sending runs on one
 * worker thread in the order the work was handed over. Events logged before
 * setUploadLogStatus(true) and a URL are given are written locally only and are not kept for
 * later.
 */
package com.sybelio.logger.upload;

import com.sybelio.logger.YrLogger;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;

/**
 * The app's event log. Every event becomes one JSON record (module, op, the extra fields, time,
 * app, version, device); it is written as a behaviour record and, while uploading is on, sent to
 * the log server given to init: real-time events at once, the others in batches of BATCH_SIZE.
 * Records are posted gzip-compressed as the form field "data" (a JSON array).
 */
public final class LogHandlerManager {

    /**
     * The twentieth queued record triggers sending: with 19 pending, one more event sends all 20
     * and empties the list.
     */
    private static final int BATCH_SIZE = 20;
    private static final String TAG = "event_log";

    /**
     * Records that are not real-time and wait for a full batch; every access locks on this list.
     */
    private static final List<JSONObject> sPending = new ArrayList<>();
    /**
     * Start times keyed "module|op|page"; an end removes its key, so a second end for the same key
     * reports a duration of 0.
     */
    private static final Map<String, Long> sPageStart = new HashMap<>();
    /**
     * One worker thread, so uploads run one at a time in the order they were submitted.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(new com.sybelio.executor.DaemonThreads("event-log"));

    /**
     * Read on every event without locking; changes from init or setUploadLogStatus apply to later
     * events.
     */
    private static volatile String sAppId;
    private static volatile String sUploadUrl;
    private static volatile boolean sUploadEnabled;

    private LogHandlerManager() {
    }

    public static void init(String appId, String uploadUrl) {
        sAppId = appId;
        sUploadUrl = uploadUrl;
    }

    public static void setUploadLogStatus(boolean enabled) {
        sUploadEnabled = enabled;
    }

    /**
     * A null module or op becomes "", and extras are stored as strings, with null values as "". An
     * extra named "time" survives because addCommon fills time only when it is absent, but extras
     * named app_id, ver or device_id are overwritten. On failure the object, perhaps only partly
     * filled, is still returned.
     */
    private static JSONObject record(String module, String op, Map<String, ?> extras) {
        JSONObject json = new JSONObject();
        try {
            json.put("module", module == null ? "" : module);
            json.put("op", op == null ? "" : op);
            if (extras != null) {
                for (Map.Entry<String, ?> entry : extras.entrySet()) {
                    json.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            }
            addCommon(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * app_id, ver and device_id are always overwritten; device_id is left out silently if reading
     * it throws.
     */
    private static void addCommon(JSONObject json) throws Exception {
        if (!json.has("time")) {
            json.put("time", System.currentTimeMillis());
        }
        json.put("app_id", sAppId == null ? "" : sAppId);
        json.put("ver", Utils.getVersionName(ContextProvider.getApplicationContext()));
        try {
            json.put("device_id", DeviceInfoManager.getDeviceInfo().getDeviceId());
        } catch (Exception ignored) {
            // device id not readable (no consent yet)
        }
    }

    public static void onEvent(String module, String op) {
        add(record(module, op, null), false, sUploadUrl);
    }

    public static void onEvent(String module, String op, Map<String, ?> etc) {
        add(record(module, op, etc), false, sUploadUrl);
    }

    /** An event whose extra information is one or more texts (etc, etc2, ...). */
    public static void onEventInfo(String module, String op, String... infos) {
        Map<String, Object> map = new HashMap<>();
        if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
                // Index 0 gives "etc" and index 1 gives "etc2", so there is never an "etc1".
                map.put(i == 0 ? "etc" : "etc" + (i + 1), infos[i] == null ? "" : infos[i]);
            }
        }
        add(record(module, op, map), false, sUploadUrl);
    }

    public static void onEventByInfo(String module, String op, Map<String, ?> etc) {
        add(record(module, op, etc), false, sUploadUrl);
    }

    public static void onEventRealTime(String module, String op, Map<String, ?> etc) {
        add(record(module, op, etc), true, sUploadUrl);
    }

    /** An event for another log endpoint and table ("db#table", see BehaviourLogger). */
    public static void onEventRealTime(String path, String module, String op, Map<String, ?> etc,
                                       String dbName, String tableName) {
        JSONObject json = record(module, op, etc);
        try {
            // For example, "main" and "events" give "main#events"; a null part appears as "null".
            json.put("table", dbName + "#" + tableName);
        } catch (Exception ignored) {
            // JSONObject.put with a string key does not fail
        }
        // When Utils.isStringEmpty(path) holds, the URL from init is used instead.
        add(json, true, Utils.isStringEmpty(path) ? sUploadUrl : path);
    }

    /** An event a web page sends as JSON ({"module":..,"op":..,...}). */
    public static void onEventRealTimeByJs(String json) {
        try {
            // Malformed JSON throws here; the raw text is then logged at error level and the event
            // is dropped.
            JSONObject object = new JSONObject(json);
            addCommon(object);
            add(object, true, sUploadUrl);
        } catch (Exception e) {
            YrLogger.e(TAG, "bad js event " + json);
        }
    }

    /** An event that goes to its own address. */
    public static void onEventByUserDefine(Map<String, ?> etc, String url, String module, String op) {
        // Sent at once to the given url rather than init's URL; if upload is off or the url is
        // empty, it is only logged.
        add(record(module, op, etc), true, url);
    }

    /** A record the caller has built already (network check results). */
    public static void handleBaseLogData(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // Adds common fields to the caller's own object; if that throws, the record is sent
            // with whatever was added.
            addCommon(json);
        } catch (Exception ignored) {
            // keeps the record as given
        }
        add(json, true, sUploadUrl);
    }

    /** The result of loading a page in a web view. */
    public static void loadUrlLog(String url, String message, boolean success) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url == null ? "" : url);
        map.put("message", message == null ? "" : message);
        map.put("success", success);
        // Failed loads are sent at once and successful ones wait for a batch; op is "success" or
        // "failed".
        add(record("load_url", success ? "success" : "failed", map), !success, sUploadUrl);
    }

    public static void onPageTimeStart(String module, String op, String pageName, Map<String, ?> etc) {
        synchronized (sPageStart) {
            // A second start for the same key before its end replaces the earlier time.
            sPageStart.put(module + "|" + op + "|" + pageName, System.currentTimeMillis());
        }
        // The map is copied so that adding "page" does not change the caller's map.
        Map<String, Object> map = etc == null ? new HashMap<String, Object>() : new HashMap<String, Object>(etc);
        map.put("page", pageName);
        add(record(module, op + "_start", map), false, sUploadUrl);
    }

    public static void onPageTimeEnd(String module, String op, String pageName) {
        Long start;
        synchronized (sPageStart) {
            start = sPageStart.remove(module + "|" + op + "|" + pageName);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", pageName);
        // With no matching start the duration is 0; a start at 1000 ms and an end at 1450 ms give
        // 450.
        map.put("duration", start == null ? 0 : System.currentTimeMillis() - start);
        add(record(module, op + "_end", map), false, sUploadUrl);
    }

    /** Sends the records still waiting for a full batch now. */
    public static void flush() {
        final List<JSONObject> batch = new ArrayList<>();
        // The pending list is emptied even when upload is off or no URL is set, and in that case
        // those records are not sent.
        synchronized (sPending) {
            batch.addAll(sPending);
            sPending.clear();
        }
        if (sUploadEnabled && !Utils.isStringEmpty(sUploadUrl) && !batch.isEmpty()) {
            upload(sUploadUrl, batch);
        }
    }

    /**
     * Every record is logged locally first; only then do the upload switch and the URL decide
     * whether it goes further.
     */
    private static void add(JSONObject json, boolean realTime, String url) {
        YrLogger.i(TAG, json.toString());
        if (!sUploadEnabled || Utils.isStringEmpty(url)) {
            return;
        }
        final List<JSONObject> batch = new ArrayList<>();
        // The batch is gathered under the lock, but upload is called outside it, so posting work
        // never holds sPending.
        synchronized (sPending) {
            if (realTime) {
                batch.add(json);
            } else {
                sPending.add(json);
                if (sPending.size() >= BATCH_SIZE) {
                    batch.addAll(sPending);
                    sPending.clear();
                }
            }
        }
        if (!batch.isEmpty()) {
            upload(url, batch);
        }
    }

    private static void upload(final String url, final List<JSONObject> batch) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray array = new JSONArray();
                for (JSONObject json : batch) {
                    array.put(json);
                }
                // The whole batch goes as one JSON array in the form field "data".
                FormBody body = new FormBody.Builder().add("data", array.toString()).build();
                // A null answer is taken as failure; the batch is not retried and its records are
                // lost.
                String answer = HttpUtils.httpReq(HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS, url, body, "");
                if (answer == null) {
                    YrLogger.w(TAG, "upload failed, " + batch.size() + " records kept only locally");
                }
            }
        });
    }
}
