package com.sybelio.library.recordengine;

import com.sybelio.library.engine.IVadListener;

/**
 * Recording, playback and scoring engine used by AudioRecordBridge. The bridge swaps in a new
 * instance when isNeedUpdateEngie returns true for the engine type it asks for.
 */
public interface AudioRecordEngine {

    /**
     * 开始录音
     *
     * @param paramer
     */
    void onClickRecordStart(String paramer);

    /**
     * Bean form of the start request. AudioRecordBridge only uses the String overload, passing
     * JSON built from these same field names.
     */
    void onClickRecordStart(OralRecordBean oralRecordBean);

    /**
     * 录音停止
     */
    void onClickRecordStop();

    /**
     * 录音放弃
     */
    void onClickRecordCancel();

    /**
     * 播放录音
     *
     * @param id
     */
    void onClickStartPlayRecord(String id);

    /**
     * 播放录音
     *
     * @param id
     */
    void onClickStartPlayback(String id);

    /**
     * 播放指定录音
     *
     * @param recordId
     * @param startTime
     * @param endTime
     */
    void onClickStartPlayBack(String recordId, int startTime, int endTime);

    /**
     * 停止播放录音
     */
    void onClickStopPlayback(boolean isInterrupt);

    /**
     * 释放资源
     */
    void onClickRecordRelease();

    /**
     * 返回当前录音id
     */
    String getRecordId();

    /**
     * 设置录音回调
     */
    void setRecordCallBack(IRecordCallBack mCallBack);

    /**
     * 权限申请
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 是否需要更新打分
     */
    boolean isNeedUpdateEngie(String recordType);

    /**
     * 返回打分器
     */
    String getVoiceEngine();

    /**
     * 通过录音id从本地寻找录音文件
     *
     * @param voiceId
     */
    String getLocalPath(String voiceId);

    /**
     * 实时打分结果
     *
     * @param realTimeResultCallBack
     */
    void setRealTimeResultCallBack(IRealTimeResultCallBack realTimeResultCallBack);

    /**
     * vadstop
     *
     * @param callBack
     */
    void setVadStopLisnter(IVadListener callBack);

    /**
     * 根据录音地址获取文件内容
     *
     * @param httpUrl
     */
    byte[] getBufferByHttpUrl(String httpUrl);
}
