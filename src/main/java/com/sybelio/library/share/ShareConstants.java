/*
 * Shared numeric codes, key and name strings, and app package names for the supported share
 * platforms. Also holds the per-platform app IDs, which ShareManager.init writes at startup and
 * ShareManager reads when it creates a channel.
 */
package com.sybelio.library.share;

public class ShareConstants {
    /**
     * Platform IDs in the same int space that ShareManager.createChannel switches on.
     */
    public static final int PLATFORM_ID_QQ = 2;
    public static final int PLATFORM_ID_WEIXIN = 0;
    public static final int PLATFORM_ID_WEIXIN_CIRCLE = 1;
    public static final String PLATFORM_KEY_DINGTALK = "ding";
    public static final String PLATFORM_KEY_QQ = "qq";
    public static final String PLATFORM_KEY_QZONE = "qzone";
    public static final String PLATFORM_KEY_WEIXIN = "weixin";
    public static final String PLATFORM_NAME_COPYLINK = "COPYLINK";
    public static final String PLATFORM_NAME_DINGTALK = "DINGTALK";
    public static final String PLATFORM_NAME_MINIPROGRAM = "MINIPROGRAM";
    public static final String PLATFORM_NAME_QQ = "QQ";
    public static final String PLATFORM_NAME_QZONE = "QZONE";
    public static final String PLATFORM_NAME_WEIXIN = "WEIXIN";
    public static final String PLATFORM_NAME_WEIXIN_CIRCLE = "WEINXIN_CIRCLE";
    /**
     * Package and component names of the QQ app.
     */
    public static final String QQ_JUMP_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    /**
     * Share channel codes. createChannel has a branch only for 0 to 4, so a code such as
     * COPYLINK's 100 makes it throw.
     */
    public static final int SHARE_CHANNEL_COPYLINK = 100;
    public static final int SHARE_CHANNEL_DINGTALK = 4;
    public static final int SHARE_CHANNEL_MINIPROGRAM = 7;
    public static final int SHARE_CHANNEL_QQ = 2;
    public static final int SHARE_CHANNEL_QZONE = 3;
    public static final int SHARE_CHANNEL_WEIXIN = 0;
    public static final int SHARE_CHANNEL_WEIXIN_CIRCLE = 1;
    /**
     * Content kind codes, numbered 1 to 6.
     */
    public static final int SHARE_INFO_TYPE_FILE = 6;
    public static final int SHARE_INFO_TYPE_IMAGE = 2;
    public static final int SHARE_INFO_TYPE_MINI_PROGRAM = 4;
    public static final int SHARE_INFO_TYPE_TEXT = 1;
    public static final int SHARE_INFO_TYPE_VIDEO = 5;
    public static final int SHARE_INFO_TYPE_WEB = 3;
    /**
     * Package and component names of the WeChat app.
     */
    public static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
    public static final String WEIXIN_SHARE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    /**
     * These fields are not final. ShareManager.init overwrites dingtalkAppId, qqAppId and
     * wechatAppId, and each keeps its initial value until init runs.
     */
    public static String dingtalkAppId = "";
    /**
     * Key strings naming share parameters: bytes, content, mini program settings, content kind,
     * title, type and URL.
     */
    public static final String EXTRA_BYTES = "key_bytes";
    public static final String EXTRA_CONTENT = "key_content";
    public static final String EXTRA_MINI_ENV_TYPE = "key_mini_env_type";
    public static final String EXTRA_MINI_PATH = "key_mini_path";
    public static final String EXTRA_MINI_USERNAME = "key_mini_username";
    public static final String EXTRA_SHARE_INFO_TYPE = "key_shareInfoType";
    public static final String EXTRA_TITLE = "key_title";
    public static final String EXTRA_TYPE = "key_type";
    public static final String EXTRA_URL = "key_url";
    public static String qqAppId = "";
    public static String wechatAppId = "";
}
