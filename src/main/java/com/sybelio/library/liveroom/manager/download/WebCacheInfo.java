/*
 * Holds one download item: its URL, save path, expected MD5, and the user, live and type values
 * sent with statistics events.
 */
package com.sybelio.library.liveroom.manager.download;

import java.io.Serializable;

/**
 * 下载任务数据
 */
public class WebCacheInfo implements Serializable {
    public String userid;
    public String liveId;
    public String type;
    public String zipUrl;
    public String savePath;
    public String md5;
    public long startTime;
    public long endTime;
    public long courseId;
}
