package com.sybelio.library.share.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Channel ids of the share sheet (as in CommonShareManager.initShareIcon) and their names.
 */
public class ShareCommonData {

    public static final Map<Integer, String> SHARE_CHANNEL_MAP = new HashMap<>();

    static {
        SHARE_CHANNEL_MAP.put(0, "WEIXIN");
        SHARE_CHANNEL_MAP.put(1, "WEINXIN_CIRCLE");
        SHARE_CHANNEL_MAP.put(2, "QZONE");
        SHARE_CHANNEL_MAP.put(3, "QQ");
        SHARE_CHANNEL_MAP.put(4, "DINGTALK");
        SHARE_CHANNEL_MAP.put(7, "MINIPROGRAM");
        SHARE_CHANNEL_MAP.put(100, "COPYLINK");
    }
}
