package com.Vellavio.mobile.homework.library.manager;

/**
 *
 * 主线程通信管理类
 *
 */
public class StudentEventMessageData {
    //关闭对话框事件
    public static final int EVENT_MESSAGE_DISMISS_DIALOG = 5000;
    //上传成功事件
    public static final int EVENT_MESSAGE_UPLOAD_SUCCESS = 5001;
    //没有录音权限
    public static final int EVENT_MESSAGE_RECORD_NO_PERMISSION = 5002;
    //图片上传完成
    public static final int EVENT_MESSAGE_UPLOAD_IMAGE_COMPLETE = 5003;
    // pointread 充值
    public static final int EVENT_MESSAGE_POINTREAD_PAY_UPDATE = 5004;
    // 播放视频固定的时间段
    public static final int EVENT_MESSAGE_PLAY_VIDEO_AT_TIME = 55011;

    //视频播放页 信息通知
    // 播放状态
    public static final int EVENT_MESSAGE_PLAY_VIDEO_STATE = 55002;
    // 关闭视频页
    public static final int EVENT_MESSAGE_CLOSE_VIDEO_ACTIVITY = 55003;
    // 暂停
    public static final int EVENT_MESSAGE_VIDEO_PAUSE = 55004;
    // 跳转到进度
    public static final int EVENT_MESSAGE_VIDEO_SEEKTO = 55005;
    // 暂停视频播放
    public static final int EVENT_MESSGE_PAUSE_VIDEO = 55006;
    // 暂停H5加载图片
    public static final int EVENT_MESSGE_PAUSE_H5_LOAD_PICTURE = 55007;
    //长连接刷新通知
    public static final int EVENT_MESSAGE_LONGLINK_INFO = 55008;
    //对话框关闭按钮
    public static final int EVENT_MESSAGE_DIALOG_BTN_CLOSE = 55009;
    // 录音音量改变
    public static final int EVENT_MESSAGE_RECORD_VOLUME = 55010;
    // 诗词背诵结果回调
    public static final int EVENT_MESSAGE_POETRY_RECITAL_CALLBACK = 55012;

    //完成
    public static final int EVENT_MESSAGE_COMPLETE_VIDEO_ACTIVITY = 5028;
    //分享成功
    public static final int EVENT_MESSAGE_SHARE_SUCCEED = 5030;
    //通知第一次完成关闭
    public static final int EVENT_MESSAGE_FIRST_COMPLETE_CLOSE = 5031;
    //立即完成
    public static final int EVENT_MESSAGE_COMPLETE_IMMEDIATELY = 5029;

    //升级通知
    public static final int EVENT_NOTIFICATION_LEVEL_UP = 55001;
}
