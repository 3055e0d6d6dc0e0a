package com.sybelio.library.recordengine.bridge;

/**
 * Optional extra bridge callback: the recording itself ended.
 */
public interface IAudioRecordBridgeExtraCallBack {

    void onCallBackRecordEnd();
}
