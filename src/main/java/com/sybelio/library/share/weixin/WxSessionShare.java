/*
 * WxShare variant whose constructor sets the scene of every request to WeChat's timeline instead
 * of the inherited session default.
 */
package com.sybelio.library.share.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信朋友圈分享
 *
 */
public class WxSessionShare extends WxShare {

    public WxSessionShare(Context context, String appid) {
        super(context, appid);
        scene = SendMessageToWX.Req.WXSceneTimeline;
    }
}
