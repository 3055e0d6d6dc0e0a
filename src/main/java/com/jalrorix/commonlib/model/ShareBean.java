/*
 * Holds share text, link and image strings, a return code and raw mini-program share JSON.
 */
package com.jalrorix.commonlib.model;

import com.google.gson.JsonObject;

/**
 * 分享信息
 */
public class ShareBean {
    public String doclink;
    public String friendtitile;
    public String grouptitile;
    public String groupcontent;
    public String retcode;
    public String imgurl;
    public JsonObject wxshare;//微信小程序分享信息
}
