package com.sybelio.library.recordengine.constant;

import android.util.Log;

import org.json.JSONObject;

/**
 * Statistics of the recording engine: scoring outcomes and user actions, written to the log.
 */
public class RecordEngineStaticsManager {

    private static final String TAG = "RecordEngineStatics";

    /**
     * One scoring record: event name, engine, voice type, error code, duration and the details
     * (request and error) as JSON; the optional extras are appended when present.
     */
    public static void recordLog(String event, String voiceEngine, String voiceType, String code, long duration,
                                 JSONObject detail, Object extra1, int retryCount, Object extra2, Object extra3, Object extra4) {
        JSONObject log = new JSONObject();
        try {
            log.put("event", event);
            log.put("voiceEngine", voiceEngine);
            log.put("voiceType", voiceType);
            log.put("code", code);
            log.put("duration", duration);
            log.put("retryCount", retryCount);
            if (detail != null) {
                log.put("detail", detail);
            }
            Object[] extras = {extra1, extra2, extra3, extra4};
            for (int i = 0; i < extras.length; i++) {
                if (extras[i] != null) {
                    log.put("extra" + (i + 1), String.valueOf(extras[i]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, log.toString());
    }

    /**
     * A user action of module op, e.g. ("record", "start_record", "false", recordId).
     */
    public static void onEventInfo(String module, String op, String value1, String value2) {
        Log.i(TAG, module + "|" + op + "|" + value1 + "|" + value2);
    }
}
