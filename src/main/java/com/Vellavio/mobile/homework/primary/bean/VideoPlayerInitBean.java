/*
 * Serializable settings for placing and driving a video player: position and size, source URL,
 * corner rounding, actions to run when playback finishes, visibility, seek bar, start and end
 * times, and whether seeking is allowed.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.Vellavio.mobile.homework.library.bean.ActionInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson creates this class through its implicit no-arg constructor, so any key missing from the
 * JSON keeps its field initializer: hidden, seek bar shown, start at 0 and seeking allowed.
 */
public class VideoPlayerInitBean implements Serializable {
    @SerializedName("left")
    public int left;
    @SerializedName("top")
    public int top;
    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;
    @SerializedName("url")
    public String url;

    /**
     * 视频圆角
     */
    @SerializedName("roundCorner")
    public int roundCorner;

    /**
     * 组合动作
     */
    @SerializedName("finishAction")
    public ArrayList<ActionInfo> finishAction;

    /**
     * 是否显示
     */
    @SerializedName("show")
    public boolean show = false;

    /**
     * 显示滚动栏
     */
    @SerializedName("showSeekbar")
    public boolean showSeekbar = true;

    /**
     * 开始时间
     */
    @SerializedName("startTime")
    public int startTime = 0;


    /**
     * 结束时间
     */
    @SerializedName("endTime")
    public int endTime;

    /**
     * 是否可以拖动
     */
    @SerializedName("canSeek")
    public boolean canSeek = true;

}
