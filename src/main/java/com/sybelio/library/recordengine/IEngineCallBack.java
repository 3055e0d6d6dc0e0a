package com.sybelio.library.recordengine;

import com.sybelio.library.recordengine.constant.AudioRecordStatus;

/**
 * Events an engine sends while it records, scores and plays back a recording.
 */
public interface IEngineCallBack extends IRecordCallBack {

    void onCallBackRecordStart(String json);

    void onCallBackRecordError(String hit, AudioRecordStatus status, int code);

    void onCallBackRecordStop(String urlLocal, String urlHttp, String paramaterJson, AudioRecordStatus status);

    void onCallBackAudioVolum(int volum);

    /**
     * @param code empty when playback finished normally, else the error code
     */
    void onCallBackPalyRecordStop(String code);

    void onCallBackRecordCancel();
}
