/*
 * Describes one picked picture or video: its local path, its type and, for videos, a cover frame,
 * duration and uploaded play URL. The two factories fix the type. A picture built with
 * createPicMediaBean keeps the empty cover and play URL and a duration of zero.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class CustomMediaBean {

    public final static int PIC_TYPE = 1;
    public final static int VIDEO_TYPE = 2;

    public String conver = "";          // 视频截图
    public String path = "";            // 路径
    public long duration = 0;           // 视频时长
    public String playUrl = "";         // 已上传播放视频地址
    public int type = PIC_TYPE;         // 1图片 2视频

    public CustomMediaBean(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /**
     * The type comes last here, after playUrl.
     */
    public CustomMediaBean(String conver, String path, long duration,String playUrl,int type) {
        this.conver = conver;
        this.path = path;
        this.duration = duration;
        this.type = type;
        this.playUrl = playUrl;
    }

    public static CustomMediaBean createPicMediaBean(String path) {
        CustomMediaBean customMediaBean = new CustomMediaBean(path,CustomMediaBean.PIC_TYPE);
        return customMediaBean;
    }

    public static CustomMediaBean createVideoMediaBean(String conver, String path, long duration,String playUrl) {
        CustomMediaBean customMediaBean = new CustomMediaBean(conver,path,duration,playUrl,CustomMediaBean.VIDEO_TYPE);
        return customMediaBean;
    }
}
