package com.sybelio.library.recordengine.bridge;

/**
 * JSON results AudioRecordBridge hands back to its page.
 */
public interface IAudioRecordBridgeCallBack {

    void onCallBackRecordStart(String json);

    void onCallBackAudioVolum(int volum);

    void onCallBackScoreComplete(String json);

    void onCallBackNoRecordPermission(String json);

    void onCallBackPlaybackComplete(String json);
}
