package com.sybelio.library.recordengine;

/**
 * Intermediate scoring results while recording (OralRecordBean.realTimeResult).
 */
public interface IRealTimeResultCallBack {

    void onRealTimeResult(String json);
}
