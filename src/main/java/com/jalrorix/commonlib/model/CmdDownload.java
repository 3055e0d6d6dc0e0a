package com.jalrorix.commonlib.model;

public class CmdDownload extends BaseCmd {
    /**
     * Null when the command omits it; nothing here checks its format.
     */
    public String url;
    /**
     * 是否强制下载，
     * false 是优先读取本地缓存
     * true 是直接下载刷新缓存
     */
    public boolean recache;

}
