/*
 * Parses the child study home page JSON with the shared Gson instance and, as a side effect,
 * copies the nested OCR settings into the shared_preferences_set preference store. parseRawData is
 * the entry point: it returns null for input that Utils.isStrValid rejects, otherwise it fills the
 * object and then writes each OCR value under its own preference key. The other accessors expose
 * the class id, points, homework cards and home tabs, and getTabFuncationTypes and
 * getPromotionType turn the tab list into two parallel lists. FunctionType describes one tab and
 * StudyHomeWork one homework card; Gson fills both from the same JSON.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 孩子学习首页数据
 */
public class PrimaryStudentStudyHomeWorkData implements Serializable {

    /**
     * Fixed serialization id, so serialized instances keep deserializing as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    // 班级id
    private long clazz_id;
    // 积分
    private int integral;
    // 作业
    private List<StudyHomeWork> hw_card_list = new ArrayList<StudyHomeWork>();

    // 首页tab
    private List<FunctionType> tab_list = new ArrayList<FunctionType>();

    // ocr配置项
    private float ocr_mental_image_quality;
    private int ocr_mental_image_dark_th;
    private int ocr_mental_image_bright_th;
    private int ocr_mental_image_with;
    private String ocr_mental_image_clear_th;
    /**
     * parseRawData copies only this nested config to preferences; the flat ocr_mental_image_*
     * fields above stay on the object alone.
     */
    private OcrMentalConfigBean ocr_mental_config;

    /**
     * 非作业支持弹出链接
     */
    private String not_support_homework_link;
    public int hw_wait_task_card_count; // 待完成的闯关下发任务数
    public boolean show_wait_task; // 是否需要展示任务入口

    /**
     * Call this to get the preference side effect, because a plain Gson parse fills the fields but
     * writes nothing to preferences. Gson errors such as malformed JSON propagate through the
     * declared Exception.
     */
    public static PrimaryStudentStudyHomeWorkData parseRawData(String jsonString) throws Exception {

        // Input that Utils.isStrValid rejects returns null before any parsing or preference write,
        // so callers must null-check the result.
        if (!Utils.isStrValid(jsonString)) {
            return null;
        }

        PrimaryStudentStudyHomeWorkData studyHomeWorkData = new PrimaryStudentStudyHomeWorkData();

        Gson gsson = GsonUtils.getGsson();
        // Under Gson's default naming, fields without @SerializedName are matched by their own
        // names, so renaming a field here changes which JSON key it reads.
        studyHomeWorkData = gsson.fromJson(jsonString, PrimaryStudentStudyHomeWorkData.class);

        // 保存ocr配置项
        OcrMentalConfigBean ocrMentalConfigBean = studyHomeWorkData.ocr_mental_config;
        // When the JSON has no ocr_mental_config, nothing is written, and values stored by an
        // earlier call stay in place.
        if (ocrMentalConfigBean != null) {

            // A width of 0, which is also what an absent image_width parses to, is skipped so the
            // stored max width is kept. The keys below are written on every call.
            if (ocrMentalConfigBean.image_width != 0) {
                SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_max_width_for_compress", ocrMentalConfigBean.image_width);
            }

            // Quality is stored as an integer percent, truncated toward zero: an image_quality of
            // 0.75 is stored as 75, and an absent value stores 0.
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_factor_for_compress", (int) (ocrMentalConfigBean.image_quality * 100.0F));
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_factor_for_bright", ocrMentalConfigBean.image_bright_th);
            SharedPreferencesManager.putInt("shared_preferences_set", "shared_preferences_factor_for_dark", ocrMentalConfigBean.image_dark_th);
            SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_factor_for_clear", ocrMentalConfigBean.image_clear_th);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_paper_yqx_remind", ocrMentalConfigBean.show_parent_link);
            SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_paper_yqx_remind_text", ocrMentalConfigBean.parent_link_text);
            SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_paper_yqx_remind_url", ocrMentalConfigBean.parent_link_url);

            // The ad list is stored as Gson JSON text. A non-empty list overwrites the stored
            // text, and an empty list resets it to an empty string.
            List<AdList> ocr_paper_list = ocrMentalConfigBean.ad_list;
            SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_paper_adlist", ocr_paper_list.size() > 0 ? gsson.toJson(ocr_paper_list) : "");
        }

        return studyHomeWorkData;
    }

    public long getClazz_id() {
        return clazz_id;
    }

    public void setClazz_id(long clazz_id) {
        this.clazz_id = clazz_id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * Returns the live list, not a copy. The field starts as an empty list, so an absent
     * hw_card_list key gives an empty list, while an explicit JSON null gives null.
     */
    public List<StudyHomeWork> getHomeWorks() {
        return hw_card_list;
    }

    public void setHomeWorks(List<StudyHomeWork> hw_card_list) {
        this.hw_card_list = hw_card_list;
    }

    /**
     * Collects each tab's int type in list order; for example, tabs of type 2 and 5 give [2, 5].
     * Returns null rather than an empty list when there are no tabs.
     */
    public List<Integer> getTabFuncationTypes() {
        if (tab_list == null || tab_list.size() == 0) {
            return null;
        }
        int length = tab_list.size();
        List<Integer> lists = new ArrayList<Integer>();
        for (int i = 0; i < length; i++) {
            lists.add(tab_list.get(i).getType());
        }
        return lists;
    }

    /**
     * Walks the same tab list in the same order as getTabFuncationTypes, so index i of both
     * results describes the same tab. An entry is null where a tab has no promotion_type.
     */
    public List<String> getPromotionType() {
        if (tab_list == null || tab_list.size() == 0) {
            return null;
        }
        int length = tab_list.size();
        List<String> lists = new ArrayList<String>();
        for (int i = 0; i < length; i++) {
            lists.add(tab_list.get(i).getPromotion_type());
        }
        return lists;
    }

    /**
     * 作业tab
     *
     */
    public static class FunctionType implements Serializable {
        // 对应作业中菜单项
        private String promotion_type;
        /**
         * getTabFuncationTypes collects this value; it is primitive, so a tab without it reports
         * 0.
         */
        private int type;

        public String getPromotion_type() {
            return promotion_type;
        }

        public void setPromotion_type(String promotion_type) {
            this.promotion_type = promotion_type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

    /**
     * Replaces the list that both derived getters read; passing null or an empty list makes both
     * return null.
     */
    public void setTabFuncations(List<FunctionType> tabFuncations) {
        this.tab_list = tabFuncations;
    }

    public String getNot_support_homework_link() {
        return not_support_homework_link;
    }

    public void setNot_support_homework_link(String not_support_homework_link) {
        this.not_support_homework_link = not_support_homework_link;
    }

    /**
     * 作业卡片
     *
     */
    public static class StudyHomeWork implements Serializable {
        private static final long serialVersionUID = 1L;

        private boolean hw_make_up_flag;
        // 已经完成的作业个数
        private int hw_finish_count;
        // 一共作业个数
        private int hw_count;
        // 作业id
        private String hw_id;
        // 任务id
        private String task_id;
        // 作业类型
        private String hw_card_type;
        // 作业名称
        private String hw_card_tag;
        // 开始时间
        private String hw_start_comment = "";
        // 截止时间
        private String hw_end_date_str = "";
        // 作业截止时间
        private long hw_end_date;
        //作业描述
        private String hw_card_desc;



        // 作业来源
        private String hw_card_source;

        /**
         * Values that hw_card_source is compared with. Compare with equals, not ==, because parsed
         * strings are separate instances.
         */
        public static final String HW_CARD_SOURCE_NATIVE = "native";

        public static final String HW_CARD_SOURCE_H5 = "h5";
        // 作业类型
        private String hw_card_variety;

        /**
         * String constants that hw_card_variety and related card kinds are compared with.
         */
        public static final String HW_CARD_EXAM_HISTORY = "examination_history";

        public static final String HW_CARD_VARIETY_HOMEWORK = "homework";

        public static final String HW_CARD_VARIETY_QUIZ = "quiz";

        public static final String HW_CARD_VARIETY_VH_HOMEWORK = "vh_homework";

        public static final String HW_CARD_VERIETY_EXAM = "newexam";

        /**
         * url and params default to empty strings instead of null. params has no setter, so only
         * deserialization or this initializer sets it.
         */
        private String url = "";

        private String params = "";

        private boolean show_button;
        /**
         * 点击查看详情的跳转链接
         */
        private String link;
        /**
         * 控制支不支持该类型作业跳转
         */
        private boolean hw_card_support_flag;
        /**
         * Public with no accessors, so it is read and written directly on the card.
         */
        public boolean hw_card_callback;
        /**
         * Card subtitle, read directly by the study card adapters.
         */
        public String hw_card_subtitle;
        /**
         * 非作业支持弹出链接
         */
        private String not_support_homework_link_param;
        /**
         * 针对不同作业类型来完成的跳转
         */
        private String hw_card_support_type;

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getNot_support_homework_link_param() {
            return not_support_homework_link_param;
        }

        public void setNot_support_homework_link_param(String not_support_homework_link_param) {
            this.not_support_homework_link_param = not_support_homework_link_param;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getParams() {
            return params;
        }

        public boolean isShow_button() {
            return show_button;
        }

        public void setShow_button(boolean show_button) {
            this.show_button = show_button;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isHw_card_support_flag() {
            return hw_card_support_flag;
        }

        public void setHw_card_support_flag(boolean hw_card_support_flag) {
            this.hw_card_support_flag = hw_card_support_flag;
        }

        public String getHw_card_source() {
            return hw_card_source;
        }

        public void setHw_card_source(String hw_card_source) {
            this.hw_card_source = hw_card_source;
        }

        public String getHw_card_variety() {
            return hw_card_variety;
        }

        public String getHw_card_support_type() {
            return hw_card_support_type;
        }

        public void setHw_card_support_type(String hw_card_support_type) {
            this.hw_card_support_type = hw_card_support_type;
        }

        public void setHw_card_variety(String hw_card_variety) {
            this.hw_card_variety = hw_card_variety;
        }

        public boolean isHw_make_up_flag() {
            return hw_make_up_flag;
        }

        public void setHw_make_up_flag(boolean hw_make_up_flag) {
            this.hw_make_up_flag = hw_make_up_flag;
        }

        public int getHw_finish_count() {
            return hw_finish_count;
        }

        public void setHw_finish_count(int hw_finish_count) {
            this.hw_finish_count = hw_finish_count;
        }

        public int getHw_count() {
            return hw_count;
        }

        public void setHw_count(int hw_count) {
            this.hw_count = hw_count;
        }

        public String getHw_id() {
            return hw_id;
        }

        public void setHw_id(String hw_id) {
            this.hw_id = hw_id;
        }

        public String getHw_card_type() {
            return hw_card_type;
        }

        public void setHw_card_type(String hw_card_type) {
            this.hw_card_type = hw_card_type;
        }

        public String getHw_card_tag() {
            return hw_card_tag;
        }

        /**
         * Reads and writes hw_end_date, so the JSON key is hw_end_date, not timestamp; an absent
         * deadline reads 0.
         */
        public long getTimestamp() {
            return hw_end_date;
        }

        public void setTimestamp(long timestamp) {
            this.hw_end_date = timestamp;
        }

        public String getHw_card_desc() {
            return hw_card_desc;
        }

        public void setHw_card_desc(String hw_card_desc) {
            this.hw_card_desc = hw_card_desc;
        }

        /**
         * Returns hw_start_comment, which is an empty string when the key is absent. hw_card_tag
         * and hw_end_date_str likewise have getters only.
         */
        public String getStartComment() {
            return hw_start_comment;
        }

        public String getHw_end_date_str() {
            return hw_end_date_str;
        }

    }
}
