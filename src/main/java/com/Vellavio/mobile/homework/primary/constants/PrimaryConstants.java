/*
 * Holds the string keys, type names and numeric codes shared across the primary homework screens,
 * plus a few mutable statics that any code in the process reads and writes: zipUrl, sharedValue,
 * extraCache, SHARE_PLATFORM_NAMES and eyeProtectBaseMinutes. Most members are compile-time
 * constants, which Java inlines at their use sites, so reading them does not initialize this
 * class. Touching any other static does initialize it, and that runs the two static blocks in
 * order: the first fills the share-platform index map, and the second derives the eye-protection
 * reminder steps from the user info present at that moment.
 */
package com.Vellavio.mobile.homework.primary.constants;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;

import java.util.HashMap;

public class PrimaryConstants {
    /**
     * webview中通常需要的常量
     */
    public final static String LOAD_URL_HEADER = "load_url_header";
    /**
     * This key is distinct from SHOW_CLOSE_BT further down. The two strings differ, so a value
     * stored under one is not found under the other.
     */
    public final static String KEY_CLOSE_BTN = "key_close_btn"; // 是否展示关闭按钮
    public final static String LOAD_TITLE = "load_title";
    public final static String LOAD_URL = "load_url";
    public final static String WEBVIEW_TRANSPARENT = "webview_transparent";
    public final static String HOMEWORK_ID = "homework_id";
    public final static String HOMEWORK_TYPE = "homework_type";
    public final static String WORK_TYPE= "work_type";
    public final static String WHICH_GO_API = "which_go_api";
    /**
     * Address of the resource package named by the primary config (AbTestConfig); the config
     * request replaces it when the server sends one.
     */
    public static String zipUrl = "";
    public final static String KEY_URL_PARAMS = "key_url_params";
    public final static String KEY_LOAD_TIMEOUT = "key_load_timeout";

    public final static String KEY_VOICE_RATE = "key_voice_rate";

    public final static String KEY_NEED_SELF = "key_need_self";

    public final static String KEY_IS_RECORD = "key_is_record";

    public final static String KEY_SHARE_TITLE = "key_share_title";
    public final static String KEY_SHARE_CONTENT = "key_share_content";
    /**
     * The image path key and the image buffer key are separate strings, so an image supplied under
     * one is not seen under the other.
     */
    public final static String KEY_SHARE_BMP_PATH = "key_share_bmp_path";
    public final static String KEY_SHARE_URL = "key_share_url";
    public final static String KEY_SHARE_QQ_URL = "key_share_qq_url";
    public final static String KEY_SHARE_BMP_BUFFER_KEY = "key_share_bmp_buffer_key";
    public final static String KEY_SHARE_ICON_URL = "key_share_icon_url";
    public final static String KEY_SHARE_TYPE_LIST = "key_share_type_list";
    public final static String KEY_SHARE_ETC = "key_share_etc"; // 其他数据

    public final static String KEY_IS_IMMERSIVE = "key_is_immersive";  // 沉浸式配置

    public final static String KEY_IS_ID = "key_is_id";
    public final static String KEY_IS_FROM = "key_is_from";

    public final static String NORMAL_TYPE = "normal";
    public final static String STUDENT_TOP = "student_top";
    public final static String STUDENT_MIDDLE = "student_middle";

    public final static String FROM_TYPE = "from_type";


    // 首页调用资源中心的入口类型
    public final static int ENTRY_TYPE_NORMAL = 0;  // 正常进入
    public final static int ENTRY_TYPE_ONE = 1;     // 通讯录入口
    public final static int ENTRY_TYPE_TWO = 2;     // 联网MV入口

    // 英语的Native URL和Web URL
    public final static String NATIVE_TAG = "Native";
    public final static String WEB_TAG = "Web";

    /**
     * NONE, LOADING and DONE take 0, 1 and 2. LOAD_STATE_LIMIT is 10, outside that range, so it
     * never equals one of the three states.
     */
    public final static int LOAD_STATE_NONE = 0;
    public final static int LOAD_STATE_LOADING = 1;
    public final static int LOAD_STATE_DONE = 2;
    public final static int LOAD_STATE_LIMIT = 10;


    /*学科类型*/
    public final static String SUBJECT_ENGLISH = "ENGLISH";
    public final static String SUBJECT_MATH = "MATH";
    public final static String SUBJECT_CHINESE = "CHINESE";


    /**
     * Each quiz, workbook and subjective type is a subject name with a prefix, for example QUIZ_
     * plus MATH gives QUIZ_MATH. Among these constants there is no QUIZ_CHINESE or WORKBOOK_MATH.
     */
    public final static String QUIZ_ENGLISH = "QUIZ_ENGLISH";
    public final static String QUIZ_MATH = "QUIZ_MATH";
    public final static String WORKBOOK_ENGLISH = "WORKBOOK_ENGLISH";
    public final static String SUBJECTIVE_ENGLISH = "SUBJECTIVE_ENGLISH";
    public final static String SUBJECTIVE_MATH = "SUBJECTIVE_MATH";
    public final static String SUBJECTIVE_CHINESE = "SUBJECTIVE_CHINESE";

    public final static String NO_HOMEWORK = "NO_HOMEWORK";
    public static final String ALL_DONE = "ALL_DONE";

    public static final String CONNECT_JZT = "CONNECT_JZT";

    //广告卡片类型
    public static final String AD_TYPE = "AD";

    public static final String OTHER_TYPE = "OTHER";

    public static final String KEY_IS_TITLE_NAME = "key_is_title_name";

    // 作业卡片状态
    public static final int CARD_STATE_0 = 0;   //去完成=布置未进入/已更新或做题中
    /**
     * The five card states are consecutive ints from 0 to 4, so any other value matches none of
     * them.
     */
    public static final int CARD_STATE_1 = 1;   //去订正=没达标批改后
    public static final int CARD_STATE_2 = 2;   //去订正=没满分未达标
    public static final int CARD_STATE_3 = 3;   //查看报告=未批改未完成/批改未达标
    public static final int CARD_STATE_4 = 4;   //查看报告=达标/满分

    public static final String HOMEWORK_CARD_DESC = "homework_card_desc";  //未完成卡片样式2内容

    public static final String EYE_PROTECTION_TYPE = "primary_eye_protection_type";                 //护眼模式
    public static final String EYE_PROTECTION_ORIENTATION = "primary_eye_protection_orientation";   //护眼方式
    public static final String EYE_PROTECTION_TIMER = "primary_eye_protection_timer";               //防疲劳提醒
    public static final String ANTI_ADDICTION_MODE = "primary_anti_addiction_mode";                 //防沉迷模式
    public static final String ANTI_ADDICTION_TIMER = "primary_anti_addiction_timer";               //定时提醒
    public static final String ANTI_PARENT_SETTING = "primary_anit_parent_setting";                 //防沉迷更多家长设置

    /**
     * Held as the string "99", so an int error code must be converted to text before it can equal
     * this value.
     */
    public static final String SPECIAL_CODE_99 = "99";    //快乐学点读书-错误代码

    public static final String FROM_MODULE = "from_module";
    /**
     * Module sources are ints with gaps, since 4, 6 to 8 and 11 to 13 are not declared here.
     * MODULE_17 sits further down among the habit words, so check the whole list before picking a
     * new value.
     */
    public static final int MODULE_0 = 0;  // 默认来源
    public static final int MODULE_1 = 1;  // 语文来源
    public static final int MODULE_2 = 2;  // 数学来源
    public static final int MODULE_3 = 3;  // 英语来源
    public static final int MODULE_5 = 5;  // 快乐学vip
    public static final int MODULE_9 = 9;  // 测试中心
    public static final int MODULE_10 = 10; // 学生心理健康测评平台
    public static final int MODULE_14 = 14; // 新升级MV
    public static final int MODULE_15 = 15; // 课程中心
    public static final int MODULE_16 = 16; // 好习惯

    /**
     * Words the habit screens build their header titles from: HABIT_NAME and TITLE_PREFIX name the
     * habit task ("待完成习惯任务", "习惯记录", "习惯任务详情"); DATE_TASK_SEPARATOR and
     * TITLE_DATE_SUFFIX stand between a "MM月dd日" date and "任务".
     */
    public static final String HABIT_NAME = "习惯";
    /**
     * TITLE_PREFIX is the very string HABIT_NAME holds, so editing HABIT_NAME changes both; for
     * example, TITLE_PREFIX + "记录" gives "习惯记录".
     */
    public static final String TITLE_PREFIX = HABIT_NAME;
    public static final String DATE_TASK_SEPARATOR = " ";
    /**
     * TITLE_DATE_SUFFIX is the single space of DATE_TASK_SEPARATOR, so date text +
     * TITLE_DATE_SUFFIX + "任务" gives the date, one space, then 任务.
     */
    public static final String TITLE_DATE_SUFFIX = DATE_TASK_SEPARATOR;
    public static final int MODULE_17 = 17; // 新课体验
    public static final String MAKEUP_TYPE = "makeup";

    //下载的分类
    public static final int STATE_1 = 1;   //有下一步操作
    /**
     * The download states 1, 3 and 10 reuse values from other groups here: STATE_ONE is also 1,
     * and LOAD_STATE_LIMIT and RETRY_COUNT_10 are also 10. An int alone therefore does not show
     * which group it came from.
     */
    public static final int STATE_3 = 3;   //没有权限
    public static final int STATE_10 = 10;  //打开临时图片

    /**
     * Millisecond values: 2 * 60 * 1000 = 120000 and 1 * 60 * 1000 = 60000, both far below the int
     * limit.
     */
    public static final int LONG_TIMEOUT_MS = 2 * 60 * 1000;  // 2分钟
    public static final int SHORT_TIMEOUT_MS = 1 * 60 * 1000;  // 1分钟

    public static final int RETRY_COUNT_10 = 10;
    public static final int RETRY_COUNT_20 = 20;

    /**
     * Both limits are counts of polls, not milliseconds.
     */
    public final static int LIMIT_1200 = 1200; // 轮询次数上限
    public static final int LIMIT_10 = 10; // 轮询次数上限

    //例句评测的phase状态
    public final static int PHASE_0 = 0;
    /**
     * Phase values are not consecutive: 0 to 3, then 22, then 5, declared in that order. Match
     * them by constant, not by range.
     */
    public final static int PHASE_1 = 1;
    public final static int PHASE_2 = 2;
    public final static int PHASE_3 = 3;
    public final static int PHASE_22 = 22;
    public final static int PHASE_5 = 5;

    public final static String HBS_GRADING = "HbsGrading";
    public final static String E_LEVEL_READING = "ELevelReading";

    public final static String TOP_LEFT = "topLeft";
    public final static String TOP_RIGHT = "topRight";

    public final static String TURN_LIGHT = "TURN_LIGHT";
    public final static String TURN_VOLUME = "TURN_VOLUME";

    public final static String CHECK_POINT_TASK = "CHECK_POINT_TASK";

    public static final String VACATION = "VACATION";

    //以EXPAND_为开头的作业class
    public static final String EXPAND_PREFIX = "EXPAND_";

    //小学新需求的类型
    public static final String MORAL_EDUCATION = "MORAL_EDUCATION";//德育
    public static final String NATURE = "NATURE";//自然
    public static final String MORALITY_AND_LEGALITY = "MORALITY_AND_LEGALITY";//道法
    public static final String MUSIC = "MUSIC";//音乐
    public static final String ART = "ART";//美术
    public static final String PHYSICAL_EDUCATION = "PHYSICAL_EDUCATION";//体育
    public static final String INFORMATION = "INFORMATION";//信息
    public static final String LABOR_SKILLS = "LABOR_SKILLS";//劳动
    public static final String EXPLORATION = "EXPLORATION";//探索
    public static final String NEW_ACTIVITY = "NEW_ACTIVITY";//新版活动

    //老链接跳转
    public static final String NORMAL_USER = "normal_user";
    public static final String PHONE = "phone";
    public static final String USER_ID = "user_id";
    public static final String SESSION_KEY = "session_key";
    public static final String PASSWORD = "password";
    /**
     * The constant name and the key differ here: LOGIN_TYPE holds just "type".
     */
    public static final String LOGIN_TYPE = "type";
    public static final String UN_FREEZE = "un_freeze";
    public static final String LOGIN_STATUS = "login_status";
    public static final String IS_FROM_REGIST = "is_from_regist";
    public static final String IS_FROM_LOGIN = "is_from_login";

    public static final String URL = "url";
    public static final String INIT_PARAMS = "initParams";
    public static final int STATE_0 = 0;

    // 是否显示关闭按钮
    public final static String SHOW_CLOSE_BT = "show_close_bt";

    /*分享三方*/
    public final static String QQ = "qq";
    public final static String QZONE = "qzone";
    public final static String WEIXIN = "weixin";
    public final static String WEIXIN_FEED = "weixinfeed";  //微信朋友圈
    public final static String SINA = "sina";

    // 作业状态
    public final static String GOING = "GOING";
    public final static String FINISHED = "FINISHED";
    public final static String WAITING = "WAITING";

    public final static String SHOW_CLAZZ_CIRCLE = "show_clazz_circle"; //是否展示开班消息
    public static final String FEEDBACK = "FEEDBACK";//反馈

    //native 事件
    public static final String REFRESH = "REFRESH";  // 刷新
    public static final String SHOWCLIENT = "SHOWCLIENT";
    public static final String BRIGHTNESS = "BRIGHTNESS"; // 亮度

    public final static String SHOW_CHANGE_USER_REMIND =  "show_change_user_remind";
    public final static String SHOW_ORC_PICTURE_PAPER =  "show_orc_picture_paper";
    public final static String SHOW_ORC_PICTURE_BOOK =  "show_orc_picture_book";
    public final static String SHOW_ORC_PICTURE_NAME =  "show_orc_picture_name";

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    /**
     * Each PREF_ value starts with "shared_preferences_". CUSTOM_VIDEO_DURATION_TIPS, declared in
     * the same group, does not.
     */
    public static final String PREF_MAX_WIDTH_FOR_COMPRESS = "shared_preferences_max_width_for_compress";
    public static final String PREF_FACTOR_FOR_COMPRESS = "shared_preferences_factor_for_compress";
    public static final String PREF_FACTOR_FOR_BRIGHT = "shared_preferences_factor_for_bright";
    public static final String PREF_FACTOR_FOR_DARK = "shared_preferences_factor_for_dark";
    public static final String PREF_FACTOR_FOR_CLEAR = "shared_preferences_factor_for_clear";
    public static final String PREF_PAPER_ADLIST = "shared_preferences_paper_adlist";
    public static final String PREF_PAPER_YQX_REMIND = "shared_preferences_paper_yqx_remind";
    public static final String PREF_PAPER_YQX_REMIND_TEXT = "shared_preferences_paper_yqx_remind_text";
    public static final String PREF_PAPER_YQX_REMIND_URL = "shared_preferences_paper_yqx_remind_url";
    public static final String PREF_CUSTOM_DRAG_TIPS = "shared_preferences_custom_drag_tips";
    public static final String CUSTOM_VIDEO_DURATION_TIPS = "custom_video_duration_tips";

    /***module的名称*****************************************************/
    public static final String OWNER_SID = "ownerSid";
    public static final String MEDAL_ID = "medalId";
    public static final String SUBJECT = "subject";
    public static final String PARAMS = "params";

    public static final String HOME_WORK_TYPE = "homeWorkType";
    public static final String LOAD_PARAMS = "load_params";
    public static final String ORIENTATION = "orientation";
    public static final String FULL_SCREEN = "full_screen";

    public static final String KEY_DEST_ID = "key_dest_id";
    public static final String KEY_QUESTION_TYPE = "key_question_type";

    public static final String NOT_SUPPORT_HOMEWORK_LINK_PARAM = "not_support_homework_link_param";
    public static final String HOMEWORK_FEEDBACK_TYPE = "homework_feedback_type";

    public static final String SERVICE_OPEN = "service_open";
    public static final String OPINION_INFO = "opinion_info";
    public static final String IS_FROM_HOMEWORK = "is_from_homework";
    public static final String NEW_WEB_CORE = "new_web_core";
    public static final String CLOSE_HELP = "closeHelp";
    public static final String QUIT_MSG = "quitMsg";
    public static final String PAGE_ALPHA = "page_alpha";

    public final static String KEY_FROM_WHERE = "key_from_where";
    public final static String BIND_FRAGMENT_ID = "bind_fragment_id";
    public final static String SCREEN_BRI = "screen_bri";
    public final static String HAS_TIME_OUT = "has_time_out";
    public final static String ERROR_TYPE = "error_type";
    public final static String REQUIRE_KLX_SCAN_NUMBER = "require_klx_scan_number";

    /**
     * A mutable, process-wide value that starts empty and keeps whatever was last assigned.
     * Nothing in this class resets it.
     */
    public static String sharedValue = "";

    public final static String SERVICE_PARAMS = "service_params";
    /**
     * The same string as LOAD_URL, so both constants address one key.
     */
    public static final String LOAD_URL_ALT = "load_url";


    /**
     * Maps an int index to a share platform string. get with any index not put by the static block
     * below returns null, and because the map is public and not final, other code can add or
     * replace entries.
     */
    public static HashMap<Integer, String> SHARE_PLATFORM_NAMES = new HashMap<Integer, String>();

    static {
        // Indexes 0 to 3 are the only entries, and SINA is left out, so no index resolves to it.
        SHARE_PLATFORM_NAMES.put(0, PrimaryConstants.WEIXIN);
        SHARE_PLATFORM_NAMES.put(1, PrimaryConstants.WEIXIN_FEED);
        SHARE_PLATFORM_NAMES.put(2, PrimaryConstants.QZONE);
        SHARE_PLATFORM_NAMES.put(3, PrimaryConstants.QQ);
    }

    /**
     * One map shared by all callers while the class is loaded. Values are stored as Object, so a
     * reader must cast to the type the writer put in, and two features using the same key
     * overwrite each other.
     */
    public static final HashMap<String, Object> extraCache = new HashMap<String, Object>();

    // 护眼模式提醒时间，默认从20开始，每档加10
    public static int eyeProtectBaseMinutes;
    /**
     * The four steps are final and computed once from the base in the static block, so assigning a
     * new eyeProtectBaseMinutes later does not move them.
     */
    public static final int eyeProtectStep2;
    public static final int eyeProtectStep3;
    public static final int eyeProtectStep4;
    public static final int eyeProtectStep5;

    static {
        // Runs once, at class initialization, so user info loaded after that does not change these
        // values. A missing info item, or a begin time of 0 or less, falls back to 20.
        if (UserInfoData.getInstance().getUserInfoItem() != null && UserInfoData.getInstance().getUserInfoItem().getEye_protective_begin_time() > 0) {
            eyeProtectBaseMinutes = UserInfoData.getInstance().getUserInfoItem().getEye_protective_begin_time();
        } else {
            eyeProtectBaseMinutes = 20;
        }
        // Each step adds 10 to the one before it: a base of 20 gives 30, 40, 50 and 60, and a
        // stored begin time of 25 gives 35, 45, 55 and 65.
        eyeProtectStep2 = eyeProtectBaseMinutes + 10;
        eyeProtectStep3 = eyeProtectStep2 + 10;
        eyeProtectStep4 = eyeProtectStep3 + 10;
        eyeProtectStep5 = eyeProtectStep4 + 10;
    }

}
