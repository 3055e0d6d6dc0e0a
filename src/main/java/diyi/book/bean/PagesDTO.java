/*
 * Holds one textbook page as parsed by Gson: its image, interactive control points, audio tracks,
 * answer and analysis areas and scenes, plus client-side flags and lookup maps. After parsing,
 * initQuickFlag and initEnergyFlag read each control's "控制类型" detail to set the has* filter flags.
 * initQuickFlag also builds the listen-book control list and its two maps, tying audio controls to
 * tracks through getTrackID. set6to1InterfaceApply sets only hasControllDotWidthStatus.
 * getImage_ocr_list filters OCR areas against answer areas on demand and caches the result, and
 * pages compare equal by imageUrl alone.
 */
package diyi.book.bean;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import com.example.exoaudioplayer.video.model.NodeInfo;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.jalrorix.commonlib.model.BookgetDakaResponeDataModel;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.Utils;

import diyi.book.R;
import app.book.helper.ImageOcrDeleteAnswerAreaHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 书本页数据model
 */
public class PagesDTO implements Serializable {

    /**
     * getStringPageId and getPageIdDefault0 both derive from this value.
     */
    @SerializedName("id")
    public int id;//原始id
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("image_name")
    public String imageName;
    @SerializedName("page")
    public Integer page;
    @SerializedName("is_audited")
    public Boolean isAudited;
    @SerializedName("group")
    public Integer group;
    @SerializedName("group_id")
    public int groupId;
    @SerializedName("page_no")
    public int pageNo;

    @SerializedName("image_url_source")
    //原页面图片地址
    public String imageUrlSource;

    //课本自身字段
    public List<ControlInfoBean> control_info;
    /**
     * Besides the answer areas themselves, getImage_ocr_list uses this list to cut answer regions
     * out of the OCR areas; when it is null or empty, the OCR areas are returned unfiltered.
     */
    public List<AnswerInfoBean> answer_info;
    public List<AnalysisInfoBean> analysis_info;
    public List<TrackInfoBean> track_info;
    /**
     * Fallback source for getTrackID when a track id is not found in track_info.
     */
    public List<TrackInfoBean> hidden_track_info;
    /**
     * Filled from the JSON key "scene_info", not from the field name.
     */
    @SerializedName("scene_info")
    public List<VideoInfoBean> video_info;

    public String source_type;
    public String ocr_url;

    //筛选标识
    public boolean haskousuan;
    /**
     * The three hasEnergy flags are reset and recomputed by each initEnergyFlag call. In this
     * class the other filter flags are only ever set to true, by initQuickFlag.
     */
    public boolean hasEnergyMagicClass;
    public boolean hasEnergyPKEnergy;
    public boolean hasEnergySyncWeekExercise;
    public boolean hasXiaoShiShengShou;
    public boolean hasWordGroup;//有英语课本单词表
    public boolean hasXiaoketang;
    public boolean haszhouzhoulian;

    /**
     * The original page image size, passed with answer_info to the OCR answer-area filter in
     * getImage_ocr_list.
     */
    public int oriHeight;
    public int oriWidth;

    //增加的默认字段
    public String contentId;
    public String sectionId;
    public String unit;
    public String unitSecond;
    public boolean isExp;
    public boolean isFree;
    public boolean support_print;
    public int chaperId;
    /**
     * initEnergyFlag scans energy controls only when this is 0 or when the caller forces it.
     */
    public int version;
    //内部使用的字段
    public List<BookPreViewBean.BookPreViewControllInfo> preViewControllInfo = new ArrayList<>();

    /**
     * Set to true by initQuickFlag or set6to1InterfaceApply when any control type contains "学分" or
     * is one of several listed types; nothing in this class resets it.
     */
    public boolean hasControllDotWidthStatus = false;
    public boolean hasControlListenBook = false;//是否拥有听读书

    /**
     * initQuickFlag clears and refills this list with every "音频播放" control, in control_info order.
     */
    public List<ControlInfoBean> listenBookControlInfo = new ArrayList<>();//听读书的音频交互点集合
    /**
     * initQuickFlag fills both maps but does not clear them, so a repeated call keeps old keys and
     * overwrites matching ones.
     */
    public Map<Integer, ControlInfoBean> listenBookControlInfoEnergyRelateMap = new HashMap<>();//音频播放交互点id -> 关联的音频播放学分交互点
    public Map<Integer, TrackInfoBean> listenBookTrackInfoBeanRelateMap = new HashMap<>();//音频播放交互点id -> 对应的音频

    public HashMap<Integer, List<TrackEnergy>> energyMap = new HashMap<>();
    public HashMap<Integer, List<BookgetDakaResponeDataModel>> dakaStatusMap = new HashMap<>();
    public HashMap<Integer, List<Long>> guaguakaStatusMap = new HashMap<>();
    public HashMap<Integer, Integer> jishiMap = new HashMap<>();
    public HashMap<Integer, Integer> tongjiMap = new HashMap<>();

    public int sampleSize = 1;//缩放系数

    //pageAdapter其他声明字段
    public int pagePosition;
    public boolean isFinish;
    public boolean isCampPageBan;
    public boolean showListenBookIcon;//控制听读书的扩音器是否显示

    //同步作业
    public PageTaskGuideInfo task_info = new PageTaskGuideInfo();

    public List<MarkNoteBean> note_list = new ArrayList<>();
    public MarkNoteBean temp_mark_note;

    public List<NoteInfoBean> note_info;//听读卡片信息
    /**
     * Raw OCR areas; the list starts empty and is replaced by setImage_ocr_list.
     */
    private List<ImageOCRInfo> image_ocr_list = new ArrayList<>();

    /**
     * Cache of OCR areas with answer regions removed, filled by the first getImage_ocr_list call
     * whose filter result is non-empty.
     */
    private List<ImageOCRInfo> del_image_ocr_list = new ArrayList<>();

    /**
     * Returns the cached or freshly filtered list when there are both OCR areas and answer areas,
     * and the raw list otherwise. ImageOcrDeleteAnswerAreaHelper runs only while the cache is
     * empty. A null or empty filter result is not cached, so the raw list is returned and the
     * filter runs again on the next call.
     */
    public List<ImageOCRInfo> getImage_ocr_list() {

        if ( image_ocr_list.size() > 0 && answer_info != null && answer_info.size() > 0) {
            if (del_image_ocr_list == null || del_image_ocr_list.size() <= 0) {
                List<ImageOCRInfo> list = ImageOcrDeleteAnswerAreaHelper.ocrAreaDelAnswerArea(image_ocr_list, answer_info, oriWidth, oriHeight);

                if (list != null && list.size() > 0) {
                    del_image_ocr_list = list;
                    return del_image_ocr_list;
                }

            } else {
                return del_image_ocr_list;
            }

        }
        return image_ocr_list;
    }

    /**
     * Replaces the raw list only; a filtered list already cached stays in place and keeps being
     * returned.
     */
    public void setImage_ocr_list(List<ImageOCRInfo> image_ocr_list) {
        this.image_ocr_list = image_ocr_list;
    }

    /*
    点赞信息
    * */
    public List<LikeInfo> likeInfoList = new ArrayList<>();

    /*
    页面角标信息
    * */
    public List<CornerMarkInfoBean> cornerMark_info = new ArrayList<>();

    /**
     * Sets hasControllDotWidthStatus from control_info and touches no other flag. The loop stops
     * at the first type containing "学分". The break inside the switch leaves only the switch, so
     * scanning continues, and the flag stays true once set.
     */
    public void set6to1InterfaceApply() {
        if (hasControllInfo()) {

            for (ControlInfoBean controlInfoBean : control_info) {
                String type = controlInfoBean.getDetail("控制类型");

                // Controls with no detail map or no "控制类型" entry give null here and are skipped.
                if (type != null) {
                    if (type.contains("学分")) {
                        hasControllDotWidthStatus = true;
                        break;
                    }

                    switch (type) {
                        case "朗读评测":
                        case "朗读评价":
                        case "练习评价":
                        case "遮盖背诵评价":
                        case "主观打卡":
                        case "练习统计":
                        case "计时器":
                            hasControllDotWidthStatus = true;
                            break;
                    }
                }
            }

        }
    }

    /**
     * Finds the track whose track_id, as a decimal string, equals trackId. Both lists are
     * searched, taking the first match in each, and a track_info match wins. For example, id "7"
     * present in both lists returns the track_info entry; present only in hidden_track_info, it
     * returns that one. A null or unmatched trackId gives null.
     */
    private TrackInfoBean getTrackID(String trackId) {
        TrackInfoBean trackInfoBean = null;
        TrackInfoBean trackInfoBeanReplace = null;
        if (hidden_track_info != null) {
            for (TrackInfoBean trackInfoBeanTemp : hidden_track_info) {
                if (Objects.equals(String.valueOf(trackInfoBeanTemp.track_id), trackId)) {
                    trackInfoBeanReplace = trackInfoBeanTemp;
                    break;
                }
            }
        }

        if (track_info != null) {
            for (TrackInfoBean trackInfoBeanTemp : track_info) {
                if (Objects.equals(String.valueOf(trackInfoBeanTemp.track_id), trackId)) {
                    trackInfoBean = trackInfoBeanTemp;
                    break;
                }
            }
        }

        //优先使用track_info中的音频，找不到时使用hidden_track_info中的
        if (trackInfoBean == null) {
            trackInfoBean = trackInfoBeanReplace;
        }

        return trackInfoBean;
    }

    /**
     * These has* checks treat a null list the same as an empty one.
     */
    public boolean hasVideoInfoBean() {
        return video_info != null && !video_info.isEmpty();
    }

    public boolean hasAnswerTrank() {
        return answer_info != null && !answer_info.isEmpty();
    }

    public boolean hasAnalysisInfo() {
        return analysis_info != null && !analysis_info.isEmpty();
    }

    public boolean hasClickTrack() {
        return track_info != null && !track_info.isEmpty();
    }

    public boolean hasControllInfo() {
        return control_info != null && !control_info.isEmpty();
    }

    /**
     * Works in two passes over control_info. The first pass sets the filter flags from each
     * control's "控制类型" detail, collects "音频播放学分" controls, and records each "音频播放" control along
     * with its track. The second pass links each collected credit control to the audio controls
     * whose control_id matches its "关联交互点id" detail.
     */
    public void initQuickFlag() {

        // Pages with analysis or answer areas get haszhouzhoulian.
        if (hasAnalysisInfo() || hasAnswerTrank()) {
            haszhouzhoulian = true;
        }

        if (hasControllInfo()) {
            List<ControlInfoBean> energyRelateControlList = new ArrayList<>();
            // Cleared so that a repeated call does not list each audio control twice.
            listenBookControlInfo.clear();
            for (ControlInfoBean control_info : control_info) {
                String detail = control_info.getDetail("控制类型");
                if (detail == null) {
                    continue;
                }
                // A type containing "学分" still falls through to the switch below. "音频播放学分" matches
                // no case there, so it is only collected here.
                if (detail.contains("学分")) {

                    if (Objects.equals(detail, "音频播放学分")) {
                        energyRelateControlList.add(control_info);
                    }

                    hasControllDotWidthStatus = true;
                }

                switch (detail) {
                    case "微课练习":
                    case "嵌入视频":
                        hasXiaoketang = true;
                        break;

                    case "主观打卡":
                    case "朗读评测":
                    case "朗读评价":
                    case "练习评价":
                    case "练习统计":
                    case "计时器":
                        hasControllDotWidthStatus = true;
                        break;
                    case "特征标识":

                        // Only a "特征标识" control whose "对象ID" equals "英语课本单词表" marks the page as
                        // having the word list.
                        if ((null != control_info.getDetail("对象ID") && ("英语课本单词表").equals(control_info.getDetail("对象ID")))) {
                            hasWordGroup = true;
                        }
                        break;
                    case "题库练习":
                        // Every "题库练习" control sets hasXiaoShiShengShou; haskousuan is also set,
                        // but only for one specific "内容类型" value.
                        String detail1 = control_info.getDetail("内容类型");
                        if ("砥翼魔方".equals(detail1)) {
                            haskousuan = true;
                        }
                        hasXiaoShiShengShou = true;
                        break;
                    case "记语文":
                    case "记语文PK":
                    case "口算大闯关":
                    case "天天背单词":
                    case "口算大闯关PK":
                    case "天天背单词PK":
                        haskousuan = true;
                        break;
                    case "音频播放":
                        hasControlListenBook = true;
                        listenBookControlInfo.add(control_info);
                        // The audio control's "对象ID" detail serves as the track id. When no track
                        // matches, the control stays in the list but gets no map entry.
                        TrackInfoBean value = getTrackID(control_info.getDetail("对象ID"));

                        if (value != null) {
                            listenBookTrackInfoBeanRelateMap.put(control_info.control_id, value);
                        }

                        break;
                }
            }

            // For example, a credit control whose "关联交互点id" is "15" is stored under key 15 when an
            // audio control has control_id 15. If several credit controls point at the same audio
            // control, the last one in control_info order wins.
            for (ControlInfoBean parentControlInfoBean : energyRelateControlList) {

                for (ControlInfoBean controlInfoBean : this.listenBookControlInfo) {

                    if (Objects.equals(parentControlInfoBean.getDetail("关联交互点id"), String.valueOf(controlInfoBean.control_id))) {
                        listenBookControlInfoEnergyRelateMap.put(controlInfoBean.control_id, parentControlInfoBean);
                    }
                }

            }
        }
    }

    /*
    以逗号分隔追加交互点id
    * */
    public void setBufferString(StringBuilder sb, ControlInfoBean contr) {
        // The comma goes in only when the builder already holds text, so appending ids 12 and then
        // 34 to an empty builder gives "12,34". A missing "交互点id" detail is appended as the text
        // "null" by StringBuilder.
        if (!sb.toString().equals("")) {
            sb.append(",");
        }
        sb.append(contr.getDetail("交互点id"));
    }

    /*
    魔法能量，pk能量以及同步练习
    * */
    public void initEnergyFlag(boolean forceLong) {
        // Resetting first makes each call reflect only the current control_info and the forceLong
        // or version condition; when scanning is skipped, all three flags stay false.
        hasEnergyMagicClass = false;
        hasEnergyPKEnergy = false;
        hasEnergySyncWeekExercise = false;
        if (hasControllInfo()) {
            if (forceLong || version == 0) {
                for (ControlInfoBean control_info : control_info) {
                    String detail = control_info.getDetail("控制类型");
                    // Only controls whose type contains "学分" or "练习评价" are checked. The detail key
                    // for the energy kind is read from the string resource
                    // energy_obj_kind_type_key.
                    if (!TextUtils.isEmpty(detail) && (detail.contains("学分") || detail.contains("练习评价"))) {
                        String energyType = control_info.getDetail(AppContextHolder.get().getString(R.string.energy_obj_kind_type_key));
                        if (!TextUtils.isEmpty(energyType)) {
                            // Unknown kinds fall to default and change nothing, and several
                            // controls can set several flags in one pass.
                            switch (energyType) {
                                case "课课练":
                                    hasEnergySyncWeekExercise = true;
                                    break;
                                case "闯关练习":
                                    hasEnergyPKEnergy = true;
                                    break;
                                case "魔法课堂":
                                    hasEnergyMagicClass = true;
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                }

            }

        }

    }

    @Override
    public String toString() {
        // Prints identity and section fields only; lists, maps and flags are left out.
        return "PagesDTO{" +
                "id=" + id +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageName='" + imageName + '\'' +
                ", page=" + page +
                ", isAudited=" + isAudited +
                ", group=" + group +
                ", unit='" + unit + '\'' +
                ", unitSecond='" + unitSecond + '\'' +
                ", isExp=" + isExp +
                ", isFree=" + isFree +
                ", contentId='" + contentId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", support_print=" + support_print +
                ", source_type='" + source_type + '\'' +
                ", chaperId=" + chaperId +
                '}';
    }

    /**
     * Two pages are equal when their imageUrl strings match, whatever their id or other fields,
     * and two pages with null imageUrl are equal. hashCode hashes the same single field, so the
     * pair stays consistent in hash sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PagesDTO pagesDTO = (PagesDTO) o;
        return TextUtils.equals(this.imageUrl, pagesDTO.imageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageUrl);
    }

    /**
     * One interactive control point on the page. Most page logic reads its type and links from
     * control_detail through getDetail.
     */
    public static class ControlInfoBean extends AbsTrack implements Serializable {

        public ControlInfoBean() {
        }

        public int control_id;
        public float control_left;
        public float control_right;
        public float control_top;
        public float control_bottom;
        public String rel_object_type;
        public String rel_object_id;
        public String control_type;
        /**
         * Gson keeps these "0" defaults when the JSON omits the key, because the class has a
         * no-argument constructor.
         */
        public String track_ids = "0";
        public VerLimBean app_ver_limit;
        public HashMap<String, String> control_detail;
        public String audio_url;
        public String follow_control_id = "0";
        public String score_control_id = "0";
        public int page = 0;

        //internal field
        public int style = HIGHLIGHT_STYLE;
        public boolean isDone;
        public boolean isPlaying;//表示音频点正在播放
        public int sectionid = -1;

        /**
         * AnswerInfoBean.childHidden compares its style against HIGHLIGHT_STYLE.
         */
        public static final int HIGHLIGHT_STYLE = 11;
        public static final int BUBBLE_STYLE = 12;//高能选字样式
        public int pageid = -1;
        public boolean isLike;
        public int likeNum;
        public int oriWidth;
        public int oriHeight;
        public int memberTipType;
        public int digitalScore;//数字化成绩

        public String getControlId() {
            return String.valueOf(control_id);
        }

        /**
         * Returns null both when there is no detail map and when the key is absent, so callers
         * null-check the result.
         */
        public String getDetail(String key) {
            if (control_detail == null) {
                return null;
            }
            return control_detail.get(key);
        }

        /**
         * Builds a square centred on the inherited trackRect whose half side is
         * Utils.dp2px(context, 22.5f), so the side is twice that value. trackRect must be set
         * before this is called.
         */
        public RectF getRelativaRectf(Context context) {

            return new RectF((float) (trackRect.centerX() - Utils.dp2px(context, 22.5f)),
                    (float) (trackRect.centerY() - Utils.dp2px(context, 22.5f)),
                    (float) (trackRect.centerX() + Utils.dp2px(context, 22.5f)),
                    (float) (trackRect.centerY() + Utils.dp2px(context, 22.5f))

            );

        }

        /**
         * Writes control_detail as a flat JSON object string, and a null map gives "{}". Values
         * are added as JSON strings, and a null value becomes JSON null.
         */
        public String getControDetails() {
            JsonObject rootObject = new JsonObject();

            if (control_detail == null) {
                return rootObject.toString();
            }
            for (String key : control_detail.keySet()) {
                rootObject.addProperty(key, getDetail(key));
            }
            return rootObject.toString();
        }

        @Override
        public String toString() {
            return "{" +
                    "control_id=" + control_id +
                    ", control_type='" + control_type + '\'' +
                    "}," +
                    " getdetail='" + getControDetails() + '\'' +

                    '}';
        }
    }

    /**
     * A listen card entry; it inherits every control field and adds its own bounds and media urls.
     */
    public static class NoteInfoBean extends ControlInfoBean implements Serializable {
        public int note_id;
        public float note_left;
        public float note_right;
        public float note_top;
        public float note_bottom;
        public String mp4_url;
        public String video_img;
        public String top_url;
    }


    /**
     * An audio track area on the page. equals and hashCode use track_id only, so two tracks with
     * the same id count as the same even when other fields differ.
     */
    public static class TrackInfoBean extends AbsTrack implements Serializable {

        public boolean is_sequence_play;

        //是否背诵
        public String is_recite;
        /**
         * Recite state constants; reciteStatus starts at 0, the value of RECITE_DEFAULT.
         */
        public static final int RECITE_DEFAULT = 0;
        public static final int RECITE_DONE = 1; //已背诵
        public static final int RECITE_DOING = 2;//重复背诵中

        public int is_split = 0;
        public int reciteIndex = 0;
        public int reciteStatus = 0;
        //是否评测
        public String is_evaluation;

        public int track_id;
        public float track_left;
        public float track_right;
        public float track_top;
        public float track_bottom;
        public float track_duration;
        public String track_name;
        public String track_url;
        public String track_evaluation;
        public int track_index;
        public String track_url_source;
        public String track_text;
        public String track_genre;
        public String lrc_url;
        public List<JsonObject> track_contents;
        /**
         * Transient, so both Java serialization and Gson's default handling skip this field.
         */
        public transient VideoInfoBean relatedVideoInfo;//内部使用

        public int position;//内部使用
        public RectF tipRect;
        public Integer track_continue_play_id;

        public String getStringTrackId() {
            return String.valueOf(track_id);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TrackInfoBean that = (TrackInfoBean) o;
            return track_id == that.track_id;
        }

        @Override
        public int hashCode() {

            return Objects.hash(track_id);
        }

        @Override
        public String toString() {
            return "{" +
                    "track_id=" + track_id +
                    '}';
        }
    }


    /**
     * An answer area on the page. Its transient node lists link related answers and the analysis
     * at runtime and are skipped by serialization.
     */
    public static class AnswerInfoBean extends AbsTrack implements Serializable {
        public int showType = 1000;
        public float answer_bottom;
        public float answer_top;
        public float answer_left;
        public float answer_right;
        public int kind;
        public String correct_obj_ids;
        public long answer_id;
        public long analysis_id;
        public String tips_content;
        public int style;
        public String label;//选择题的选项
        public boolean showShade = true;


        //内部使用
        public boolean localHidden = true;
        public transient AnalysisInfoBean analysisNode;
        public transient List<AnswerInfoBean> allNodes;
        public transient List<AnswerInfoBean> userSelectNodes = new ArrayList<>();
        public transient List<AnswerInfoBean> targetNodes;
        public transient List<AnswerInfoBean> wrongNodes;
        public transient List<AnswerInfoBean> correctNodes;
        public int dragTargetStatus;//内部使用

        /**
         * True only when kind is 0 and style is not HIGHLIGHT_STYLE. For example, kind 0 with
         * style 12 gives true, kind 0 with style 11 gives false, and kind 1 always gives false.
         */
        public boolean childHidden() {
            if (kind == 0 && style != ControlInfoBean.HIGHLIGHT_STYLE) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            return "AnswerInfoBean{" +
                    "answer_bottom=" + answer_bottom +
                    ", answer_top=" + answer_top +
                    ", answer_left=" + answer_left +
                    ", answer_right=" + answer_right +
                    ", answer_id=" + answer_id +
                    ", analysis_id=" + analysis_id +
                    ", tips_content=" + tips_content +
                    ", label=" + label +
                    ", style=" + style +
                    ", type=" + kind +

                    '}';
        }
    }


    public static class VerLimBean implements Serializable {
        public String android_ver_limit;
        public String diyi_android_ver_limit;
    }

    /**
     * An analysis area with media and collection-point rectangles. answer_ids has package access,
     * so only code in this package reads it directly.
     */
    public static class AnalysisInfoBean extends AbsTrack implements Serializable {

        public long analysis_id;
        public long follow_up_id;
        List<Long> answer_ids;
        public String top_url;
        public String mp4_url;
        public ArrayList<NodeInfo> video_node;
        public String video_img;
        public float analysis_left;
        public float analysis_right;
        public float analysis_top;
        public float analysis_bottom;
        public int kind;
        public int submit_style;//提交样式


        //internal field
        public boolean drawFeedback;//是否绘制答题反馈
        public int outShowAlpha;
        public int alpha;
        public boolean is_follow_up;
        public RectF collectionRectf;//全屏下的收藏点位置
        public RectF collectionRectfClick;//实际点击的响应位置
        public RectF collectionSmall;//非全屏下，小窗的收藏点位置
        public boolean isanimated = false;//默认值false 代表没有执行过动画
        public boolean isclickCollection;//点击了收藏
        public boolean no_content = false;//是否有内容可解析
        public boolean is_collect = false;//是否收藏

        public transient List<AnswerInfoBean> targetNodes;
        public transient List<AnswerInfoBean> allNodes;
        public transient List<AnswerInfoBean> answerNodes;
    }

    //交互点的能量进度
    public static class TrackEnergy implements Serializable {
        /**
         * Progress for the control controlId is current out of total; the constructor sets all
         * four values.
         */
        public int controlId;
        public int total;
        public int current;
        public boolean update;

        public TrackEnergy(int controlId, int total, int current, boolean update) {
            this.controlId = controlId;
            this.total = total;
            this.current = current;
            this.update = update;
        }
    }


    /**
     * Returns true at the first control whose "控制类型" contains "交互反馈" and whose "反馈类型" contains
     * "点赞"; a null or empty control_info gives false.
     */
    public boolean hasLike() {//点赞

        if (control_info != null && control_info.size() > 0) {

            for (ControlInfoBean control_info : control_info) {
                String detail = control_info.getDetail("控制类型");
                if (!TextUtils.isEmpty(detail)) {
                    if (detail.contains("交互反馈") && control_info.getDetail("反馈类型") != null && control_info.getDetail("反馈类型").contains("点赞")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * A scene area; the JSON keys scene_id, left, right, top and bottom map onto the video_*
     * fields.
     */
    public static class VideoInfoBean extends AbsTrack implements Serializable {

        @SerializedName("scene_id")
        public int video_id;
        public List<String> track_node_ids;
        public String video_url;
        public String video_name;
        @SerializedName("left")
        public float video_left;
        @SerializedName("right")
        public float video_right;
        @SerializedName("top")
        public float video_top;
        @SerializedName("bottom")
        public float video_bottom;

        public float video_duration;
        public int video_width_px;
        public int video_height_px;
        public int video_left_px;
        public int video_top_px;
        public transient List<TrackInfoBean> relatedTracks;

        /**
         * Bounds are inclusive: a track spanning 2 to 8 inside a scene spanning 0 to 10 is
         * contained, and so is one spanning exactly 0 to 10.
         */
        public boolean contains(TrackInfoBean trackInfoBean) {
            return (video_left <= trackInfoBean.track_left && trackInfoBean.track_right <= video_right)
                    && (video_top <= trackInfoBean.track_top && trackInfoBean.track_bottom <= video_bottom);
        }

        /**
         * Comparisons are strict, so areas that only touch do not intersect; for example, a scene
         * right edge at 10 and a track left edge at 10 give false.
         */
        public boolean intersect(TrackInfoBean trackInfoBean) {
            return (video_left < trackInfoBean.track_right && trackInfoBean.track_left < video_right)
                    && (video_top < trackInfoBean.track_bottom && trackInfoBean.track_top < video_bottom);
        }

        @Override
        public String toString() {
            return "{" +
                    "video_id=" + video_id +
                    '}';
        }
    }


    public String getStringPageId() {
        return String.valueOf(id);
    }

    /**
     * Linear search returning the first area with this analysis_id, or null if none matches;
     * analysis_info must be non-null, which hasAnalysisInfo checks.
     */
    public AnalysisInfoBean getAnalysisItem(long analysisId) {
        for (AnalysisInfoBean analysisItem : analysis_info) {
            if (analysisItem.analysis_id == analysisId) {
                return analysisItem;
            }
        }
        return null;
    }

    /**
     * A null or empty section id, as judged by StringUtils.isEmpty, becomes "0".
     */
    public String getSectionIdDefault0() {

        if (StringUtils.isEmpty(sectionId))
            return "0";
        else return sectionId;

    }

    /**
     * Maps only -1 to 0; every other id, including other negative values, is returned unchanged.
     */
    public int getPageIdDefault0() {
        return id == -1 ? 0 : id;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }


    //页面边角信息如角标点位、二维码点位
    public static class CornerMarkInfoBean extends AbsTrack implements Serializable {
        /**
         * These bounds are private and are read only by createOriginRect.
         */
        private float corner_bottom;
        private float corner_top;
        private float corner_left;
        private float corner_right;
        public int type = 0;//默认为0 角标点位 1 是二维码位置点位

        public static int QRCODE_TYPE = 1;//二维码点位类型
        public static int CORNER_TYPE = 0;//角标点位类型


        public CornerMarkInfoBean() {

        }

        /**
         * Arguments come in left, top, right, bottom order, which differs from the order of the
         * field declarations.
         */
        public CornerMarkInfoBean(float left, float top, float right, float bottom, int type) {

            this.corner_bottom = bottom;
            this.corner_top = top;
            this.corner_left = left;
            this.corner_right = right;

            this.type = type;
        }

        /**
         * Copies the bounds into the inherited originalRect and returns this for chaining, as in
         * new CornerMarkInfoBean(l, t, r, b, 1).createOriginRect().
         */
        public CornerMarkInfoBean createOriginRect() {
            originalRect = new RectF(corner_left, corner_top, corner_right, corner_bottom);
            return this;

        }


    }

}
