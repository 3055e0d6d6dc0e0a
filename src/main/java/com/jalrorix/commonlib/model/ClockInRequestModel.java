/*
 * Request body for a post: text, three image lists, book, section and page ids, and video details
 * held both as flat fields and as a nested VideoModel. The image lists start empty rather than
 * null, and the two section-name getters turn null into an empty string.
 */
package com.jalrorix.commonlib.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockInRequestModel {

    public List<String> Localeimg_list = new ArrayList<>();
    public List<String> img_listoss = new ArrayList<>();
    public List<String> img_list = new ArrayList<>();
    public boolean is_show;//是否显示

    public String content;//需要文本提交参数
    public String section_name;//教材名字
    public String section_sub_name;//段落名字
    public String bookid;//book_id
    public int page_id;//pageid
    public int section_id;//UnitUid
    public int kind;
    public int interaction_node_id;
    /**
     * These flat video fields repeat VideoModel's url, cover, duration and ratio, and nothing here
     * keeps the two in step.
     */
    public String video_url;
    public String video_img_url;
    public long video_duration;
    public float video_wh_ratio;
    public VideoModel videoModel;

    /**
     * Keeps a remote and a local path for the video, a separate local original, and remote and
     * local cover paths.
     */
    public static class VideoModel {
        public String video_url;//视频地址
        public String video_url_local;//视频地址本地
        public String video_url_local_origin;//视频地址本地原视频
        public String img_url;//视频封面
        public String img_url_local;//视频封面本地
        public long duration;//时长
        public float wh_ratio;
    }

    /**
     * Both null and "" come back as "", so the result is never null.
     */
    public String getSection_name() {
        if (TextUtils.isEmpty(section_name)) return "";
        return section_name;
    }

    public String getSection_sub_name() {
        if (TextUtils.isEmpty(section_sub_name)) return "";
        return section_sub_name;
    }
}
