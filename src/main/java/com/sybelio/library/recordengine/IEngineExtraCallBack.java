package com.sybelio.library.recordengine;

/**
 * Extra engine event: the microphone stopped (before the score arrives).
 */
public interface IEngineExtraCallBack {

    void onCallBackRecordEnd();
}
