/*
 * Error codes and operation/module labels for audio download and playback, with two frame-size
 * values. The download errors use codes 30100–30107 and the playback errors 30301–30304.
 * AudioPlayerBridge puts these codes in the errorCode field of its JSON callbacks, mapping each
 * download or playback failure to one of them.
 */
package com.sybelio.library.audioplayer1.constant;

/**
 * 录音常量
 */
public class AudioConstant {

    public static final int SENTRO_SIZE_FRAME = 176400;
    public static final int MONO_SIZE_FRAME = 32000;


    /**
     * 下载资源不足
     */
    public static final int ERROR_DOWN_LOAD_NO_ENOUGH = 30100;

    /**
     * 下载资源文件未找到
     */
    public static final int ERROR_DOWN_LOAD_NO_FILE = 30101;

    /**
     * 下载资源流异常
     */
    public static final int ERROR_DOWN_LOAD_IO_EXCEPTION = 30102;
    /**
     * 其他错误
     */
    public static final int ERROR_DOWN_LOAD_OTHER = 30103;
    /**
     * 文件保存错误
     */
    public static final int ERROR_DOWN_LOAD_SAVE = 30104;

    /**
     * 获取资源锁异常
     */
    public static final int ERROR_DOWN_LOCK_FILE = 30107;

    /**
     * 播放时文件未找到
     */
    public static final int ERROR_PLAY_NO_FILE = 30302;
    /**
     * 播放时未初始化
     */
    public static final int ERROR_PLAY_NO_INIT = 30304;


    /**
     * 播放时路径为空
     */
    public static final int ERROR_PLAY_URL_EMPTY = 30303;

    /**
     * 播放时其他错误码
     */
    public final static int ERROR_PLAY_OTHER = 30301;

    /**
     * 播放时错误信息 动作
     */
    public final static String OPERATION_PLAY_FAILURE = "play2_failure";

    /**
     * 下载失败
     */
    public final static String OPERATION_DOWNLOAD_FAILED = "download_failed";

    /**
     * 播放录音失败 模块
     */
    public final static String MODULE_RECORD_ERROR = "voice";
    
}
