/*
 * Numeric error codes shared across features and grouped by sign and range. Small positive values
 * cover location, and negative values cover network, storage, recording-time and device faults.
 * Five-digit values cover the user's own recording, downloading and playback.
 */
package com.Vellavio.mobile.homework.library.constant;

public class Constant {
    // 相当于错误码列表
    public static final int ERROR_LOCATION_NO_PERMISSION = 1; // 定位权限未开启
    public static final int ERROR_LOCATION_FAILED = 2; // 定位失败
    public static final int ERROR_CODE_NET_ERROR = -101; // 网络错误
    public static final int ERROR_CODE_OTHER = -201; // 其他原因，如服务器原因
    public static final int ERROR_CODE_ORAL_TEXT_IS_EMPTY = -3004; // 口语交互题目内容为空
    public static final int ERROR_CODE_NO_SDCARD = -103;// 文件下载失败，未发现可用存储卡
    /**
     * -104 and -105 carry no note; they sit with the storage code in the -10x block.
     */
    public static final int ERROR_CODE_RECORD_TIME_LITTLE = -104;
    public static final int ERROR_CODE_TRY_AGAIN = -105;
    
    public static final int ERROR_CODE_DEVICE_ERROR_1001 = -1001; //口语设备错误 1001
    public static final int ERROR_CODE_DEVICE_ERROR_1003 = -1003; //口语设备错误 1003
    /**
     * 304xx codes belong to the user's own recording, 301xx to downloading and 303xx to playback;
     * within a group only the last two digits differ.
     */
    public static final int ERROR_CODE_SELF_RECORD = 30401; //自己录音错误
    public static final int ERROR_CODE_SELF_UPLOAD = 30402; //自己录音上传错误
    public static final int ERROR_CODE_SELF_NO_RECORD_PERMISSION = 30403; //录音无权限
    public static final int ERROR_DOWN_LOAD_NO_ENOUGH = 30100; //下载空间不足
    public static final int ERROR_DOWN_LOAD_NO_FILE = 30101; //下载文件不存在
    public static final int ERROR_DOWN_LOAD_IO_EXCEPTION = 30102; //下载IO
    public static final int ERROR_DOWN_LOAD_OTHER = 30103; //下载其他原因
    public static final int ERROR_DOWN_LOAD_SAVE = 30104; //下载保存错误
    public static final int ERROR_DOWN_LOCK_FILE = 30107; //锁文件错误
    public static final int ERROR_PLAY_OTHER = 30301; //播放其他原因
    public static final int ERROR_PLAY_NO_FILE = 30302; //播放没有录音文件
    public static final int ERROR_PLAY_URL_EMPTY = 30303; //播放url地址为空
    
    /**
     * A String rather than an int, so it is not part of the numeric code list above.
     */
    public static final String ERROR_PLAY_RECORD = "";
    
    
}
