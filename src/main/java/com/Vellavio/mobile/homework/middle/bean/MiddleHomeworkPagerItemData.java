/*
 * Serializable Gson record of one homework card in the learning page list, plus constants for its
 * data type, homework type, status, support and similar-question flags, card variety and subject.
 * Most JSON fields come in through @SerializedName and have both a getter and a setter.
 * hw_start_comment and subject_lable_url have getters only and default to empty strings. mDataType
 * has no annotation and is read and written through getmDataType and setmDataType.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class MiddleHomeworkPagerItemData implements Serializable {
    /**
     * The two negative codes stay apart from 0 and 1, so a test such as value < 0 picks out
     * exactly the all-done and no-homework cases.
     */
    public static final int    MIDDLE_HOMEWORK_DATA_TYPE_NOT_DONE = 0;

    public static final int    MIDDLE_HOMEWORK_DATA_TYPE_DONE     = 1;
    public static final int    MIDDLE_HOMEWORK_DATA_TYPE_ALL_DONE = -1;

    public static final int    MIDDLE_HOMEWORK_DATA_TYPE_NO_HOMEWORK = -2;

    /** 作业-普通 */
    public static final int    MIDDLE_HOMEWORK_TYPE_NORMAL        = 3;
    /** 作业-改错 */
    public static final int    MIDDLE_HOMEWORK_TYPE_RECORRECT     = 4;
    /** 作业-假期 */
    public static final int    MIDDLE_HOMEWORK_TYPE_VACATION      = 5;

    /**
     * Numbers repeat across these groups: NOT_DO and JUSTICE_NOT_NEED are both 0, so a value alone
     * does not say which constant was meant, and each field must be compared only with its own
     * group.
     */
    public static final int    MIDDLE_HOMEWORK_NOT_DO             = 0;  //未做
    public static final int    MIDDLE_HOMEWORK_PART_DONE          = 3;  //半做
    public static final int    MIDDLE_HOMEWORK_JUSTICE_NOT_NEED   = 0;  //不用批改
    public static final int    MIDDLE_HOMEWORK_JUSTICE_UNDO       = 1;  //未批改
    public static final int    MIDDLE_HOMEWORK_JUSTICE_DONE       = 2;  //已批改
    public static final int    MIDDLE_HOMEWORK_DONE               = 5;  //完成

    /**
     * 0xFF is 255, above every other status code in this class.
     */
    public static final int    MIDDLE_HOMEWORK_TEST_STATUS_LACK   = 0xFF;
    /**
     * A missing int key deserializes to 0, which equals NOT_SUPPORT.
     */
    public static final int    MIDDLE_HOMEWORK_NOT_SUPPORT        = 0;
    public static final int    MIDDLE_HOMEWORK_SUPPORT            = 1;

    /**
     * Used with an int field such as is_contain_similar, a missing key gives 0 and so reads as
     * SIMILAR_FALSE.
     */
    public static final int    MIDDLE_HOMEWORK_SIMILAR_FALSE      = 0;  //无类题
    public static final int    MIDDLE_HOMEWORK_SIMILAR_TRUE       = 1;  //有类题

    /**
     * Compare these with hw_card_variety using equals, because Gson creates new String instances
     * while parsing.
     */
    public static final String HW_CARD_VARIETY_HOMEWORK           = "homework";
    public static final String HW_CARD_VERIETY_KLX                = "klx";
    public static final String HW_CARD_VERIETY_EXAM               = "newexam";
    public static final String HW_CARD_VERIETY_EXAM_HISTORY       = "examination_history";

    /**
     * The subject ids run 1 to 9 in the same order as SUBJECT_TYPE_TEXT and SUBJECT_TYPE_TEXT_ENG,
     * so id n matches index n - 1. For example, MIDDLE_HOMEWORK_PHYSICS 4 maps to index 3, giving
     * "物理" and "PHYSICS". An id of 0 or 10 falls outside both arrays, which have length 9.
     */
    public static final int    MIDDLE_HOMEWORK_CHINESE            = 1; //语文
    public static final int    MIDDLE_HOMEWORK_MATH               = 2; //数学
    public static final int    MIDDLE_HOMEWORK_ENGLISH            = 3; //英语
    public static final int    MIDDLE_HOMEWORK_PHYSICS            = 4; //物理
    public static final int    MIDDLE_HOMEWORK_CHEMISTRY          = 5; //化学
    public static final int    MIDDLE_HOMEWORK_BIOLOGY            = 6; //生物
    public static final int    MIDDLE_HOMEWORK_POLITICS           = 7; //政治
    public static final int    MIDDLE_HOMEWORK_GEOGRAPHY          = 8; //地理
    public static final int    MIDDLE_HOMEWORK_HISTORY            = 9; //历史

    public static String[]     SUBJECT_TYPE_TEXT                  = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "地理", "历史"};
    public static String[]     SUBJECT_TYPE_TEXT_ENG              = {"CHINESE", "MATH", "ENGLISH", "PHYSICS", "CHEMISTRY", "BIOLOGY", "POLITICS", "GEOGRAPHY", "HISTORY"};

    /**
     * Holds three labels, while the MIDDLE_HOMEWORK_TYPE_ codes start at 3, so those codes cannot
     * serve directly as indexes into it.
     */
    public static String[]     HOMEWORK_TYPE_TEXT                 = {"作业", "改错", "类题"};
    @SerializedName("name")
    private String             name;  //作业名称

    /** 作业 成绩 */
    @SerializedName("score")
    private float              score;

    @SerializedName("_id")
    private String             _id;

    @SerializedName("subject_id")
    private int                subject_id;

    @SerializedName("close_time")
    private long               close_time;

    @SerializedName("do_status")
    private int                do_status;

    @SerializedName("crt_status")
    private int                crt_status;

    @SerializedName("wrong_question_count")
    private int                wrong_question_count;

    @SerializedName("hw_card_support_flag")
    private int                hw_card_support_flag;

    /**
     * Defaults to an empty string, so getStartComment returns "" rather than null when the key is
     * missing.
     */
    @SerializedName("hw_start_comment")
    private String             hw_start_comment = "";

    @SerializedName("not_support_homework_link")
    private String             not_support_homework_link;

    /**
     * Raw Map, so Gson fills it with its default map and value types, and JSON numbers arrive as
     * Double.
     */
    @SerializedName("not_support_homework_link_param")
    private Map                not_support_homework_link_param;

    @SerializedName("type")
    private int                type;

    @SerializedName("is_contain_similar")
    private int                is_contain_similar;

    @SerializedName("html5_url")
    private String             html5_url;

    @SerializedName("create_time")
    private long               create_time;



    private int                mDataType;

    @SerializedName("short_name")
    private String             short_name; //作业缩写

    @SerializedName("hw_card_variety")
    private String             hw_card_variety; //    老师布置作业类型homework, 快乐学作业类型klx

    /**
     * Defaults to an empty string and has only a getter, so its value comes from deserialization.
     */
    @SerializedName("subject_label_url")
    private String             subject_lable_url = ""; //学科标签URL

    /**
     * Plain ints; a missing key leaves 0.
     */
    @SerializedName("status")
    private int                status;

    @SerializedName("rank")
    private int                rank;

    public String getStartComment() {
        return hw_start_comment;
    }


    public String getSubject_lable_url() {
        return subject_lable_url;
    }


    public String get_id() {
        return _id;
    }


    public void set_id(String _id) {
        this._id = _id;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public int getSubject_id() {
        return subject_id;
    }


    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }


    public long getClose_time() {
        return close_time;
    }


    public void setClose_time(long close_time) {
        this.close_time = close_time;
    }


    public int getDo_status() {
        return do_status;
    }


    public void setDo_status(int do_status) {
        this.do_status = do_status;
    }


    public int getCrt_status() {
        return crt_status;
    }


    public void setCrt_status(int crt_status) {
        this.crt_status = crt_status;
    }


    public int getWrong_question_count() {
        return wrong_question_count;
    }


    public void setWrong_question_count(int wrong_question_count) {
        this.wrong_question_count = wrong_question_count;
    }


    public int getHw_card_support_flag() {
        return hw_card_support_flag;
    }


    public void setHw_card_support_flag(int hw_card_support_flag) {
        this.hw_card_support_flag = hw_card_support_flag;
    }


    public Map getNot_support_homework_link_param() {
        return not_support_homework_link_param;
    }


    public void setNot_support_homework_link_param(Map not_support_homework_link_param) {
        this.not_support_homework_link_param = not_support_homework_link_param;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    public int getIs_contain_similar() {
        return is_contain_similar;
    }


    public void setIs_contain_similar(int is_contain_similar) {
        this.is_contain_similar = is_contain_similar;
    }


    public String getHtml5_url() {
        return html5_url;
    }


    public void setHtml5_url(String html5_url) {
        this.html5_url = html5_url;
    }


    public int getmDataType() {
        return mDataType;
    }


    public void setmDataType(int mDataType) {
        this.mDataType = mDataType;
    }


    public long getCreate_time() {
        return create_time;
    }


    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }


    public String getShort_name() {
        return short_name;
    }


    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }


    public String getHw_card_variety() {
        return hw_card_variety;
    }


    public void setHw_card_variety(String hw_card_variety) {
        this.hw_card_variety = hw_card_variety;
    }


    public String getNot_support_homework_link() {
        return not_support_homework_link;
    }


    public void setNot_support_homework_link(String not_support_homework_link) {
        this.not_support_homework_link = not_support_homework_link;
    }

    public float getScore() {
        return score;
    }

    /**
     * Takes an int, which Java widens to float, so a fractional score such as 87.5 can only come
     * from deserialization.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
