/*
 * Gson-mapped model of one picture book: share info, book info, downloadable resources, several
 * page lists and two audio lists, plus flags for which extra features exist. Each BookpageBean
 * carries its controls, read-along tracks and videos. All three of these extend AbsTrack, so touch
 * handling can hit-test any of them through the same screen rectangles. Pages compare by page_name
 * and tracks by track_id, which decides how they behave in sets and as map keys. Version lists tag
 * pages and audio with the edition strings "标准版" and "高级版".
 */
package jalrorix.booksdk.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 绘本信息
 */

public class NewBook {

    public WxshareBean wxshare;
    public BookInfoBean bookinfo;
    public ResourceBean resource;
    public boolean hasLesson;
    public boolean hasClass;
    public boolean hasWord;
    public boolean hasWordGroup;
    public List<BookpageBean> bookpage;
    public List<BookpageBean> baseBookPage;
    public List<BookpageBean> proBookPage;
    public List<BookaudioBean> bookaudio;
    public List<BookaudioBean> bookaudio_v2;

    public static class WxshareBean {
        public String imgurl;
        public String doclink;
        public String friendtitile;
        public String groupcontent;
        public String grouptitile;
    }
    public static class BookInfoBean {
        public String title;
        public String subtitle;
        public String memo;
        public String bookname;
        public String bookid;
        public String itemname;
        public String cover;
        public SupportBean support;
        /**
         * "default" is a Java keyword, so the JSON key of that name is mapped onto defaultBean.
         */
        @SerializedName("default")
        public DefaultBean defaultBean;
        public int experience_page_id;
    }

    public static class SupportBean {
        public String tape;
        public String autoread;
        public String evaluation;
    }

    public static class DefaultBean {
        public int guide_track_id;
        public int guide_video_id;
        public int default_page_id;
    }

    public static class ResourceBean {
        public ResourceItemBean video;
        public ResourceItemBean show;
        public ResourceItemBean unit;
        public ResourceItemBean track;
    }

    public static class ResourceItemBean {
        public String description;
        public long filesize;
        public String url;
    }

    public static class BookpageBean {
        public boolean hasWord;
        public boolean hasWordGroup;
        public boolean hasLesson;
        public boolean hasClass;
        public boolean nextPageNoTrack; //控制下一页是没有点读的
        public int position;
        public int page_id;
        public int page_no;
        public String page_name;
        public String page_url;
        public int oriWidth;
        public int oriHeight;
        public List<String> version;
        public List<ControlInfoBean> control_info;
        public List<TrackInfoBean> track_info;
        public List<VideoInfoBean> video_info;
        public String unit;
        public boolean isFinish;
        /**
         * Created at construction, so callers can put entries without a null check unless the
         * field is replaced.
         */
        public HashMap<Integer,List<TrackEnergy>> energyMap = new HashMap<>();
        public int sampleSize = 1;
        public boolean isMaxPre;
        public boolean hide_milesson_video = false;//专辑内点读页绘本页
        public List<BookpageBean> thumbnail_page;//专辑内绘本页小图展示
        public String page_url_source;

        public void getVersion() {
            if (version != null) {
                Arrays.toString(version.toArray());
            }
        }

        /**
         * 是否有点赞交互
         *
         * @return
         */
        public boolean hasLike() {
            // Scans the controls in order and returns at the first one whose type contains "交互反馈"
            // and whose "反馈类型" detail contains "点赞". A null or empty list gives false. A control
            // with no control_detail gives a null detail and is skipped.
            if (control_info != null && control_info.size() > 0) {
                for (ControlInfoBean controlInfoBean : control_info) {
                    String type = controlInfoBean.control_type;
                    if (!TextUtils.isEmpty(type) && type.contains("交互反馈")) {
                        String s = controlInfoBean.getDetail("反馈类型");
                        if (s != null && s.contains("点赞")) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        public boolean hasPro() {
            // List.contains needs an exact element "高级版", not a substring. A page tagged with both
            // editions answers true to both hasPro and hasBase.
            return version != null && version.contains("高级版");
        }

        public boolean hasBase() {
            return version != null && version.contains("标准版");
        }


        public String getStringPageId() {
            return String.valueOf(page_id);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BookpageBean that = (BookpageBean) o;
            // Equality and hashCode depend only on page_name, and TextUtils.equals treats two
            // nulls as equal. Two pages with different page_id but the same name are therefore one
            // entry in a set or map.
            return TextUtils.equals(page_name, that.page_name);
        }

        @Override
        public String toString() {
            return "BookpageBean{" +
                    "page_name='" + page_name + '\'' +
                    ", page_id=" + page_id +
                    ", page_no=" + page_no +
                    '}';
        }

        @Override
        public int hashCode() {
            return Objects.hash(page_name);
        }


        /**
         * Interactive control on a page, with free-form settings kept as string pairs in
         * control_detail.
         */
        public static class ControlInfoBean extends AbsTrack {
            public int page;//所在页数
            public String control_type;
            public String rel_object_type;
            public String rel_object_id;
            public HashMap<String, String> control_detail;
            public float control_left;
            public float control_top;
            public float control_right;
            public float control_bottom;
            public int oriWidth;
            public int oriHeight;
            public boolean isDone;
            public boolean isLike;
            public boolean isPlaying = false;
            public int memberTipType;
            public int likeNum;
            public int control_id;
            public VerLimBean app_ver_limit;
            public int digitalScore;

            public String getControlId() {
                return String.valueOf(control_id);
            }

            public String getDetail(String key) {
                if (control_detail == null) {
                    return null;
                }
                // Returns null both when the map is missing and when the key is absent.
                return control_detail.get(key);
            }

            public String getControDetails() {
                // Serializes control_detail into a JSON object string. A null map gives "{}", a
                // null value becomes JSON null, and key order follows HashMap iteration, which is
                // unspecified.
                JsonObject jsonObject = new JsonObject();
                if (control_detail == null) {
                    return jsonObject.toString();
                }
                Set<String> strings = control_detail.keySet();
                for (String key : strings) {
                    String detail = getDetail(key);
                    jsonObject.addProperty(key, detail);
                }
                return jsonObject.toString();
            }

            @Override
            public String toString() {
                // Embeds the JSON from getControDetails, so a printed control shows all its detail
                // pairs.
                return "ControlInfoBean{" +
                        "rel_object_id='" + rel_object_id + '\'' +
                        ", rel_object_type='" + rel_object_type + '\'' +
                        ", control_type='" + control_type + '\'' +
                        ", control_detail=" + getControDetails() +
                        '}';
            }
        }

        public static class VerLimBean {
            public String android_ver_limit;
            public String diyi_android_ver_limit;
        }



        public static class TrackInfoBean extends AbsTrack {
            public int track_id;
            public String track_url;
            public String track_name;
            public String track_evaluation;
            public String is_evaluation;
            public String track_genre;
            public float track_duration;
            public float track_top;
            public float track_left;
            public float track_bottom;
            public float track_right;
            public int track_index;
            public int position;//同在位置点读需要
            public VideoInfoBean relatedVideoInfo;//同在位置
            public Integer related_finish_id;//依赖其他点读才能点读
            public String related_finish_id_page_id;//跨页
            public Integer track_continue_play_id;//连读点读
            public int reciteIndex = 0;
            public int reciteStatus = 0;
            public ArrayList<Evaluation> sentence_evaluating;//句子彩蛋
            public String is_recite;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                TrackInfoBean that = (TrackInfoBean) o;
                // Tracks are equal when track_id matches, whatever their coordinates or position,
                // and hashCode hashes the same id. Two tracks with id 7 carrying different
                // rectangles therefore collapse into one set entry.
                return track_id == that.track_id;
            }

            @Override
            public int hashCode() {
                return Objects.hash(track_id);
            }

            public class Evaluation{
                public int id;
                public String evaluation;
            }

            public String getStringTrackId() {
                return String.valueOf(track_id);
            }

            @Override
            public String toString() {
                return "{" +
                        "track_id=" + track_id +
                        '}';
            }
        }

        /**
         * Shared base for controls, tracks and videos: screen rectangles, bitmaps and click state
         * that the hit tests below read.
         */
        public abstract static class AbsTrack {
            public Rect globalRect;//用于全局坐标转换之用
            public RectF originalRect;//原始比例位置
            public RectF scaleRect;//缩放格式
            public RectF trackRect;//触点缩放区域，通常为方形选区
            public Bitmap scaleBitmap;
            public Bitmap shadowScaleBitmap;//阴影bitmap
            public boolean isClick;
            public RectF clickRect;//点击缩放区域
            public float maxScale;
            public boolean isFinish;

            /**
             * Euclidean distance from (x, y) to the centre of trackRect. For example, centre (10,
             * 10) and point (13, 14) give 5.0. trackRect must be set before the call, since it is
             * dereferenced without a check.
             */
            public double distance(float x, float y) {
                float dx1 = x - trackRect.centerX();
                float dy1 = y - trackRect.centerY();
                return Math.sqrt(dx1 * dx1 + dy1 * dy1);
            }

            /**
             * Hit test against clickRect, returning false while it is unset. RectF.contains
             * includes the left and top edges, excludes the right and bottom, and an empty rect
             * contains nothing.
             */
            public boolean contains(float x, float y) {
                if (clickRect == null) {
                    return false;
                }
                return clickRect.contains(x, y);
            }

            /**
             * Same test against trackRect instead of clickRect.
             */
            public boolean realContains(float x, float y) {
                if (trackRect == null) {
                    return false;
                }
                return trackRect.contains(x, y);
            }
        }


        public static class VideoInfoBean extends AbsTrack {


            public int video_id;
            public String video_url;
            public String video_name;
            public float video_duration;

            public float video_top;
            public float video_left;
            public float video_bottom;
            public float video_right;

            public int video_left_px;
            public int video_top_px;
            public int video_width_px;
            public int video_height_px;

            public List<TrackInfoBean> relatedTracks;//依次播放的点读列表，上下文没有关联性不算

            /**
             * Overloads AbsTrack.contains. True when the track's box lies fully inside the video's
             * box, edges included, comparing the raw video_* and track_* fields rather than the
             * screen rectangles.
             */
            public boolean contains(TrackInfoBean trackInfoBean) {
                return video_left <= trackInfoBean.track_left && trackInfoBean.track_right <= video_right
                        && video_top <= trackInfoBean.track_top && trackInfoBean.track_bottom <= video_bottom;
            }

            /**
             * Strict overlap test, so boxes that only share an edge do not intersect. Video
             * left/right 0 to 50 with track 50 to 70 gives false, because 50 < 50 fails.
             */
            public boolean intersect(TrackInfoBean trackInfoBean) {
                return video_left < trackInfoBean.track_right
                        && trackInfoBean.track_left < video_right
                        && video_top < trackInfoBean.track_bottom
                        && trackInfoBean.track_top < video_bottom;
            }


            @Override
            public String toString() {
                return "{" +
                        "video_id=" + video_id +
                        '}';
            }
        }


        /**
         * Element type of the lists held in energyMap. The constructor only copies its four
         * arguments.
         */
        public static class TrackEnergy {

            public TrackEnergy(int controlId, int total, int current, boolean update) {
                this.controlId = controlId;
                this.total = total;
                this.current = current;
                this.update = update;
            }

            public int controlId;
            public int total;
            public int current;
            public boolean update;

        }

    }

    public static class BookaudioBean {
        public String mp3url;
        public String mp3name;
        public float duration;
        public int page;
        public String unit;
        public List<String> version;
        public int page_id;
        public int page_no;
        public int audio_id;
        public String title;
        public boolean isFinish;
        public boolean isPublished;
        public boolean isExpPage;
        public List<String> containsPageIds;//存放当前音频包含的page_id
        public boolean hide_milesson_video = false;//专辑内点读页绘本页
        public String mp3url_source;

        /**
         * Creates containsPageIds on first use and appends pageId only if absent. Repeated calls
         * keep one copy of each id, in first-added order. The duplicate check is a linear scan.
         */
        public void addPageId(String pageId) {
            if (containsPageIds == null) {
                containsPageIds = new ArrayList<>();
            }
            if (!containsPageIds.contains(pageId)) {
                containsPageIds.add(pageId);
            }
        }

        public boolean hasPro() {
            return version != null && version.contains("高级版");
        }

        /**
         * Exact-element match like BookpageBean.hasBase. Both edition checks can be true for the
         * same audio.
         */
        public boolean hasBase() {
            return version != null && version.contains("标准版");
        }
    }

}
