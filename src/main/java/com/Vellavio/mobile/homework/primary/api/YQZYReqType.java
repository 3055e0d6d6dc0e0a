/*
 * Maps client request types to the server paths they post to. The enum constants name the requests
 * and the string constants hold the relative paths. A static initializer pairs them in one shared
 * static HashMap when the enum class is first initialized. Callers resolve a path with
 * getPathByReqType and can add or replace a pairing at runtime with putPathByReqType, which writes
 * to the same map, so a later put changes what all later lookups return. Paths are stored exactly
 * as written, some with a leading slash and some without, and none carries a scheme or host.
 */
package com.Vellavio.mobile.homework.primary.api;

import java.util.HashMap;

/**
 * Constants carry no fields of their own. A constant resolves to a path only if the static block
 * below or a putPathByReqType call has stored one for it, so declaration order affects ordinal()
 * and values() but not lookups.
 */
public enum YQZYReqType {

    /**
     * Workbook, listening, book and ranking requests; for example API_REQUEST_POST_SET_WORKBOOK
     * resolves through the static block to /v1/student/workbook/set.vpage.
     */
    API_REQUEST_POST_SET_WORKBOOK,
    API_REQUEST_POST_GET_ALL_WORKBOOK_LIST,
    API_REQUEST_POST_LAST_CATALOG,
    API_REQUEST_POST_TEXT_LISTEN_LIST,
    API_REQUEST_POST_GO_HOMEWORK_LIST,
    API_REQUEST_POST_SUBMIT_HOMEWORK,
    API_REQUEST_POST_LISTEN_BOOK,
    API_REQUEST_POST_GET_BOOK_LIST,
    /**
     * Paired with /v1/user/selfstudy/book/update.vpage, a /v1/user path although it sits among
     * student workbook requests.
     */
    API_REQUEST_UPDATE_BOOK,
    API_REQUEST_POST_TUHAO_RANK,
    API_REQUEST_POST_SMCOUNTRANK,
    API_REQUEST_POST_START_MONTH,
    API_REQUEST_POST_START_TERM,
    API_REQUEST_POST_FLASH_DATA,
    /**
     * This constant and API_REQUEST_POST_GET_HOMEWORK resolve to paths without a leading slash
     * (v1/student/vh/go.vpage and v1/student/homework/go.api), unlike most of their neighbours.
     */
    API_REQUEST_POST_GET_VOCATION_HW,
    API_REQUEST_POST_HOME_QUIZ,
    API_REQUEST_POST_GET_HOMEWORK,

    API_REQUEST_REPORT_LIST,
    API_REQUEST_UPDATE_APP,

    /**
     * The heart beat and collect data requests resolve under client/ with no leading slash, while
     * API_REQUEST_TEST resolves to /log.
     */
    API_REQ_HEART_BEAT,
    API_REQ_COLLECT_DATA_SETTING,
    API_REQUEST_TEST,

    API_REQ_POST_STUDENT_INDEX,
    API_REQ_POST_CLASS_ADD,
    API_REQ_POST_BIND_MOBILE_CODE,
    API_REQ_POST_CHANGE_MOBILE,
    API_REQ_POST_USER_UPDATE,
    API_REQ_POST_USER_BRITHDAY_UPDATE,
    API_REQ_POST_USER_FEEDBACK,
    /**
     * No put in the static block pairs API_REQ_POST_LOG with a path, so getPathByReqType returns
     * null for it unless putPathByReqType has stored one.
     */
    API_REQ_POST_LOG,
    API_REQ_POST_PASSWARD_CHANGE,
    API_REQ_POST_SYSTEM_MESSAGE,
    /**
     * Like API_REQ_POST_LOG, this constant has no put in the static block, so its lookup returns
     * null until a path is registered at runtime.
     */
    API_REQUEST_REGION_CHILDREN_GET,
    API_REQ_OVER_STATUS,
    API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO,
    API_REQ_SELF_LOAD_URL,
    API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ,
    API_REQ_GET_TEACHERS, //  获取学生老师
    API_REQ_ERROR_TEST_POINT,
    API_REQ_GET_WORKBOOK,
    API_REQ_SUBJECTIVE_GO,
    API_REQ_DELE_WORKBOOK,
    API_REQ_POST_USER_FEEDBACK_TYPE_GET,
    API_REQ_POST_FEATURE_LIST,
    API_REQ_POST_USER_CHANGE_CLASS_CODE, // 更换班级
    API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, // 更换系统班级
    API_REQ_POST_STUDENT_RECORD_HOMEWORK, // 记录作业
    API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, // 验证是否可以加入班级
    API_REQ_POST_CHECK_JZT,
    API_REQ_POST_EXAM_GO, // 线上考试答疑
    API_REQ_POST_EXAM_VIEW, // 线上考试答疑
    API_REQ_POST_REWARDRANK, // 奖励排行榜
    API_REQ_POST_GET_TEACHER_AND_STUDENT, // 获取老师和同学列表
    API_REQ_POST_GET_CLAZZ_MATE, // 获取同学 list
    API_REQ_POST_GET_CLAZZ_RED_DOT,
    API_REQ_POST_GET_PERSON_RED_DOT,
    API_REQ_POST_GET_TAB_LIST,
    API_REQ_POST_GET_ADVERTISEMENTIFNO,
    API_REQ_POST_GET_ACTIVITY_RED_DOT,
    API_REQ_CHECK_SCAN_NUMBER, // 检查班主任扫码号
    API_REQ_SEND_PARENT_NOTIFY, // 周知家长
    API_REQ_GET_MAIN_TAB_LIST, // 获取扩展入口
    API_REQ_POST_GET_THIRD_PART_SESSIONKEY,
    API_REQ_GET_LEVEL_PROFILE, // 获取等级
    API_EYE_PROTECT_INFO, // 获取护眼星档案信息
    API_REQ_POST_BOOKSHELF_MESSAGE,
    API_REQ_POST_APP_SESSIONKEY_LOGIN,

    API_USER_DELETE_VERIFYCODE,
    API_USER_CHECK_VERIFYCODE,
    API_USER_GET_VERIFYCODE,
    API_SECURITY_QUESTIONDICT,
    API_SECURITY_GET,
    API_SECURITY_ADD,
    API_SECURITY_VALIDATE,
    API_USER_SECURITY_VERIFY_CODE_GET,
    API_USER_SECURITY_VERIFY_CODE_CHECK,

    API_POST_STUDENT_NOTICE_LIST,
    API_POST_PC_QR_SCAN_LOGIN,

    API_POST_MEDAL_SINGLE_MEDAL,
    API_POST_STUDENT_MEDAL_WALL,
    API_POST_STUDENT_MEDAL_CLAZZ_WALL,
    API_POST_STUDENT_MEDAL_INDEX,
    API_POST_STUDENT_MEDAL_CLASSMATE_MEDALS,
    API_POST_MY_VISIT_LIST,
    API_POST_MY_CLASS_DYNAMIC_LIST,
    /**
     * Spelled METAL as it stands. It is paired with PATH_POST_STUDENT_MEDAL, whose string equals
     * PATH_POST_LIKE_STUDENT_MEDAL, so this constant and API_POST_LIKE_STUDENT_MEDAL resolve to
     * the same /v1/student/medal/like/studentmedal.api path.
     */
    API_POST_STUDENT_METAL,
    API_POST_MY_THUMB_UP_LIST,
    API_POST_LIKE_STUDENT_MEDAL,
    API_POST_LIKE_CLASS_MEDAL,
    API_POST_MEDAL_LIKE_TRAILERMEDAL,

    API_POST_WAIT_TASK_LIST,
    API_POST_CUSTOM_CARD_INFO,

    API_POST_READING_BOOK_CATELOG,

    API_POST_HABIT_TASK_LIST,
    API_POST_HABIT_COMMIT_VIDEO_CONFIG,
    API_POST_HABIT_COMMIT,
    API_POST_HABIT_TASK_DETAIL,
    API_POST_HABIT_OUTCOME_ALL, // 班级习惯任务列表
    API_POST_HABIT_OUTCOME_ME, // 我的习惯任务列表
    API_POST_HABIT_LIKE, // 给习惯任务=动态点赞
    API_POST_HABIT_REWARD_COMMENT_DETAIL, // 习惯任务奖励评语列表
    API_POST_HABIT_CLASSMATES_PROGRESS, // 班级习惯任务进度列表
    API_POST_HABIT_PERSON_REPORT_DETAIL, // 我的习惯任务详情
    API_POST_HABIT_TASK_TABS, // 习惯养成tabs
    /**
     * Resolves to /client/rapidauditinfo.api, outside the /v1/student/check/point prefix that the
     * surrounding habit constants use.
     */
    API_POST_AB_TEST_CONFIG, // AB测试分组
    API_POST_CORRECT_ANSWER, // 抄写中指点
    API_POST_HABIT_TASK_LEARN, // 学生开始练习上报

    API_POST_STUDENT_RECOMMENDS_SWITCH, // 获取学生推荐内容设置开关
    API_POST_STUDENT_SET_RECOMMENDS_SWITCH, //  修改学生推荐内容设置开关

    API_POST_BADWORD_CHECK,
    /**
     * Resolves to whatever PATH_POST_FAKE held when the static block ran, not to its current
     * value.
     */
    API_FAKE,
    /**
     * The semicolon ends the constant list. A constant added here also needs a put in the static
     * block or a runtime putPathByReqType, otherwise every lookup for it returns null.
     */
    API_REQ_HJ_READ_REPORT;

    /**
     * Single table behind both lookup and registration. It must stay above the static block,
     * because field initializers and static blocks run in textual order, and the map has to exist
     * before any put runs. Enum keys hash by identity, so the same constant always finds the same
     * entry.
     */
    private static HashMap<YQZYReqType, String> sHashMap = new HashMap<>();

    /**
     * Both branches hand back the map's result unchanged, so the method returns exactly what
     * HashMap.get returns: the stored path, or null when the type has no entry. A null argument
     * also yields null unless putPathByReqType was once called with a null key.
     */
    public static String getPathByReqType(YQZYReqType type) {
        String path = sHashMap.get(type);
        // Traced example: for API_REQ_HEART_BEAT the static block stored
        // PATH_POST_HEART_BEAT_FREQUENCY, so client/heartbeatfrequency.api is returned as is, with
        // no slash added. For API_REQ_POST_LOG, get finds nothing and null is returned.
        if (path != null) {
            return path;
        } else {
            return null;
        }
    }

    /**
     * Adds or overwrites one pairing in the shared map. HashMap.put replaces any path already
     * stored for the key, so calling this with API_REQ_HEART_BEAT redirects all later lookups for
     * that type. A null path is stored as a null value, which getPathByReqType cannot tell apart
     * from a missing entry.
     */
    public static void putPathByReqType(YQZYReqType yqzyTpe, String path) {
        sHashMap.put(yqzyTpe, path);
    }

    /**
     * Path strings end in .api or .vpage and are stored and returned verbatim. Private ones leave
     * this enum only through getPathByReqType; public ones are also readable by direct field
     * reference.
     */
    private final static String PATH_POST_SYSTEM_MESSAGE = "/v1/appmessage/loaduserMessage.vpage";
    private final static String PATH_POST_REPORT_LIST = "/v1/teacher/report/homework/list.api";
    private final static String PATH_POST_UPDATE_APP = "/client/app3/upgrade.api";
    /**
     * No leading slash here, nor on PATH_POST_COLLECT_DATA_SETTING, PATH_POST_GET_HOMEWORK and
     * several student and user paths below. Any code joining these to a base address therefore
     * receives both forms.
     */
    private final static String PATH_POST_HEART_BEAT_FREQUENCY = "client/heartbeatfrequency.api";
    private final static String PATH_POST_COLLECT_DATA_SETTING = "client/collectdatasetting.api";
    private final static String PATH_POST_TEST = "/log";
    private final static String PATH_POST_GET_HOMEWORK = "v1/student/homework/go.api";
    private final static String PATH_POST_STUDENT_INDEX = "v1/student/index.api";
    private final static String PATH_POST_CLASS_ADD = "v1/clazz/join.api";
    private final static String PATH_POST_BIND_MOBILE_CODE = "v1/user/bindmobile/verifycode/get.api";
    private final static String PATH_POST_CHANGE_MOBILE = "v1/user/mobile/change.api";
    private final static String PATH_POST_USER_UPDATE = "v1/user/update.api";
    private final static String PATH_POST_USER_BRITHDAY_UPDATE = "v1/user/birthday/update.api";
    private final static String PATH_POST_USER_FEEDBACK = "/v1/user/feedback/v2/add.vpage";
    private final static String PATH_POST_USER_PASSWORD_CHANGE = "v1/user/password/change.api";
    private final static String PATH_POST_GET_QUIZ = "v1/student/quiz/go.api";
    /**
     * Flash data lives under /client rather than /v1, as do the upgrade and AB test paths.
     */
    private final static String PATH_POST_FLASH_DATA = "/client/client-load-image.vpage";
    private final static String PATH_POST_GET_VOCATION = "v1/student/vh/go.vpage";
    private final static String PATH_POST_GET_WORKBOOK = "/v1/student/workbook/get.vpage";

    /**
     * The month report path is paired with API_REQ_OVER_STATUS, a constant whose name does not
     * match. Pairing is decided only by the put calls, never by names.
     */
    private final static String PATH_POST_OVERALL_STATUS = "/v1/student/homework/month/report.api";
    private final static String PATH_POST_TUHAO_RANK = "/v1/student/silverrank.vpage";
    private final static String PATH_POST_STARTRANK_MONTH = "/v1/student/starrank.vpage";
    private final static String PATH_POST_STARTRANK_TERM = "/v1/student/startermrank.vpage";
    private final static String PATH_POST_SMCOUNTRANK = "/v1/student/smcountrank.vpage";
    private final static String PATH_POST_ERROR_TEST_POINTS = "/v1/student/report/errors.api";
    private final static String PATH_POST_GET_LAST_CATALOG = "/v1/student/workbook/getcontent.vpage";
    private final static String PATH_POST_GET_TEXT_LISTEN_LIST = "/v1/student/workbook/getcatalog.vpage";
    private final static String PATH_POST_GO_HOMEWORK_LIST = "/v1/student/workbook/homework/go.vpage";
    private final static String PATH_POST_SUBMIT_HOMEWORK = "/v1/student/workbook/homework/process.vpage";
    private final static String PATH_POST_DELE_WORKBOOK = "/v1/student/workbook/delete.vpage";
    private final static String PATH_POST_GET_BOOK_LIST = "/v1/content/booklist.vpage";
    private final static String PATH_POST_UPDATE_BOOK = "/v1/user/selfstudy/book/update.vpage";
    /**
     * SBUJECTIVE is spelled as it stands; this path is paired with API_REQ_SUBJECTIVE_GO.
     * PATH_UPLOAD_SUBJECTIVE_WORK shares its /v1/student/subjective/homework/new prefix but has no
     * enum key.
     */
    private final static String PATH_POST_SBUJECTIVE_GO = "/v1/student/subjective/homework/new/go.vpage";
    private final static String PATH_POST_GET_ALL_WORKBOOK_LIST = "/v1/student/workbook/list.vpage";
    private final static String PATH_POST_SET_WORKBOOK = "/v1/student/workbook/set.vpage";
    private final static String PATH_POST_USER_FEEDBACK_TYPE_GET = "/v1/user/feedback/feedbacktype/get.vpage";
    private final static String PATH_POST_FEATURE_LIST = "/v1/student/center/featurelist.vpage";
    private final static String PATH_POST_CHANGE_CLASS_CODE = "/v1/user/changeclazz/verifycode/get.api";
    private final static String PATH_POST_CHANGE_SYSTEM_CLASS = "/v1/student/clazz/changesystemclazz.vpage";
    /**
     * From here some constants are public. As compile-time String constants they are inlined into
     * any class that references them, so such classes see an edit only after recompiling.
     */
    public final static String PATH_CHECK_JZT = "/v1/student/checkjzt.vpage";
    public final static String PATH_POST_EXAM_GO = "/v1/student/exam/go.api";
    public final static String PATH_POST_EXAM_VIEW = "/v1/student/exam/view.api";
    public final static String PATH_POST_AB_TEST_CONFIG = "/client/rapidauditinfo.api";
    public final static String PATH_POST_SEND_PARENT_NOTIFY = "/v1/student/eye/notifyovertime.vpage";


    private final static String PATH_POST_STUDENT_RECORD_HOMEWORK = "/v1/student/recordhomework.vpage"; // 记录作业
    private final static String PATH_POST_CLAZZ_VALIDATEJOIN_CLAZZ = "/v1/student/clazz/validatejoinclazz.vpage"; //验证是否可以加入班级
    private final static String PATH_POST_REWARDRANK = "/v1/student/rewardrank.vpage";
    /**
     * Paired with API_REQ_POST_GET_TEACHER_AND_STUDENT; one request returns teachers and
     * classmates together. The two paths below fetch them separately.
     */
    private final static String PATH_POST_POST_TEACHER_AND_STUDENTS = "/v1/student/clazz/getstudentteachersandclassmates.vpage"; //getTeacherAndStudent
    private final static String PATH_POST_GET_TEACHERS = "/v1/student/clazz/getstudentteacher.vpage";
    private final static String PATH_POST_GET_CLAZZ_MATE = "/v1/student/clazz/getstudentclassmates.vpage";
    private final static String PATH_POST_GET_ACTIVITY_RED_DOT = "/v1/student/activity/center/loadnewadmessage.vpage"; // 动态红点
    /**
     * PERSION is spelled as it stands and is paired with API_REQ_POST_GET_PERSON_RED_DOT.
     */
    private final static String PATH_POST_GET_PERSION_RED_DOT = "/v1/student/center/remind.vpage"; // 人的红点
    private final static String PATH_POST_GET_TAB_LIST = "/v1/student/gettablist.vpage";
    private final static String PATH_POST_GET_ADVERTISEMENTIFNO = "/v1/student/activity/center/getadvertisementinfo.vpage";
    private final static String PATH_POST_GET_CLAZZ_RED_DOT = "/v1/student/clazz/remind.api"; // 班级的红点
    public final static String PATH_POST_CHECK_SCAN_NUMBER = "/v1/student/clazz/checkklxstudentscannumber.vpage"; // 检查班主任扫码号
    public final static String PATH_POST_GET_MAIN_TAB_LIST = "/v1/student/getexttablist.vpage";
    public final static String PATH_POST_GET_THIRD_PART_SESSIONKEY = "/v1/student/requestaccesskey.vpage"; // 获取第三方信息
    public final static String PATH_POST_GET_LEVEL_PROFILE = "/v1/student/level_profile.api"; // 获取等级
    /**
     * Public, yet it has no leading slash, unlike the other public paths around it.
     */
    public final static String PATH_POST_GET_EYE_PROTECT_INFO = "v1/student/eye/times.vpage"; // 获取护眼星信息

    private final static String PATH_POST_GET_LISTEN_BOOK = "/v1/student/selfloadbook.vpage";
    private final static String PATH_POST_SELF_LOAD_URL = "/v1/student/selfloadurl.vpage";
    private final static String PATH_POST_STUDENT_CLAZZ_CHECK_CLASSINFO = "/v1/student/clazz/checkclazzinfo.vpage";
    private final static String PATH_POST_STUDENT_CLAZZ_JOIN_CLAZZ = "/v1/student/clazz/joinsystemclazz.vpage";

    /**
     * The notice list path is named NOTIFY here but is keyed by API_POST_STUDENT_NOTICE_LIST in
     * the static block.
     */
    public static final String PATH_POST_PC_QR_SCAN_LOGIN = "/v1/user/qrcodelogin.vpage";
    public static final String PATH_POST_BOOKSHELF_MESSAGE = "/v1/student/activity/center/bookshelf/message.vpage";
    public static final String PATH_POST_APP_SESSIONKEY_LOGIN = "/v1/student/appSessionKeyLogin.vpage";
    public static final String PATH_POST_STUDENT_NOTIFY_LIST = "/v2/student/clazzNotice/studentNoticeList.vpage";

    /**
     * Account deletion group: all three paths share /v1/user/delete. The deletion call itself,
     * delete.vpage, is keyed by API_USER_DELETE_VERIFYCODE, while the get and check paths hold the
     * verify-code steps.
     */
    public static final String PATH_POST_DELETE_VERIFYCODE = "/v1/user/delete.vpage";
    public static final String PATH_POST_CHECK_VERIFYCODE = "/v1/user/delete/verifycode/check.vpage";
    public static final String PATH_POST_GET_VERIFYCODE = "/v1/user/delete/verifycode/get.vpage";

    // 密保问卷
    public static final String PATH_POST_SECURITY_QUESTIONDICT = "/v1/user/security/questiondict.vpage";
    public static final String PATH_POST_SECURITY_GET = "/v1/user/security/get.vpage";
    public static final String PATH_POST_SECURITY_ADD = "/v1/user/security/add.vpage";
    public static final String PATH_POST_SECURITY_VALIDATE = "/v1/user/security/validate.vpage";

    /**
     * Security verify-code get and check live under /v1/user/security/verifycode, apart from the
     * account deletion verify-code paths above.
     */
    public static final String PATH_POST_API_USER_SECURITY_VERIFY = "/v1/user/security/verifycode/get.vpage";
    public static final String PATH_POST_API_USER_SECURITY_CHECK = "/v1/user/security/verifycode/check.vpage";

    // 勋章
    public static final String PATH_POST_MEDAL_SINGLE_MEDAL = "/v1/student/medal/singlemedal.api"; //新-单个勋章信息接口
    public static final String PATH_POST_STUDENT_MEDAL_CLAZZ_WALL = "/v1/student/medal/clazz/wall.api"; //新-班级勋章墙接口
    public static final String PATH_POST_STUDENT_MEDAL_WALL = "/v1/student/medal/student/wall.api"; //新-勋章墙接口
    public static final String PATH_POST_STUDENT_MEDAL_INDEX = "/v1/student/medal/index.api"; //新-勋章首页接口
    public static final String PATH_POST_STUDENT_MEDAL_CLASSMATE_MEDALS = "/v1/student/medal/classmate/medals.api"; //同学的勋章墙
    public static final String PATH_POST_MY_VISIT_LIST = "/v1/student/medal/myvisit.api"; //我的访问
    public static final String PATH_POST_MY_CLASS_DYNAMIC_LIST = "/v1/student/medal/clazz/dynamic.api"; //我的班级动态
    public static final String PATH_POST_MY_THUMB_UP_LIST = "/v1/student/medal/mylikes.api"; //我的点赞

    /**
     * Same string as PATH_POST_LIKE_STUDENT_MEDAL, so two enum keys resolve to one server path,
     * and editing either constant separates them.
     */
    public static final String PATH_POST_STUDENT_MEDAL = "/v1/student/medal/like/studentmedal.api";

    public static final String PATH_POST_LIKE_STUDENT_MEDAL = "/v1/student/medal/like/studentmedal.api";
    public static final String PATH_POST_LIKE_CLASS_MEDAL = "/v1/student/medal/like/clazzcontribute.api";
    public static final String PATH_POST_MEDAL_LIKE_TRAILERMEDAL = "/v1/student/medal/like/trailermedal.api";

    public static final String PATH_POST_WAIT_TASK_LIST = "/v1/student/waitTaskList.api"; // 待完成任务列表
    public static final String PATH_POST_CUSTOM_CARD_INFO = "/v1/student/customize/studentQuestionCard.api";

    public static final String PATH_POST_READING_BOOK_CATALOG = "/v1/student/outside/reading/bookcatalog.api"; // 阅读

    // 习惯养成任务列表
    public static final String PATH_POST_HABIT_TASK_LIST = "/v1/student/check/point/task/list.api";
    /**
     * Paired with API_POST_HABIT_COMMIT_VIDEO_CONFIG; it points at file/index.api rather than a
     * task path.
     */
    public static final String PATH_POST_HABIT_VIDEO_CONFIG = "/v1/student/check/point/file/index.api";
    public static final String PATH_POST_HABIT_COMMIT = "/v1/student/check/point/task/commit.api";
    public static final String PATH_POST_HABIT_TASK_DETAIL = "/v1/student/check/point/task/detail.api";
    /**
     * The list endpoint, keyed by API_POST_HABIT_REWARD_COMMENT_DETAIL despite that constant's
     * DETAIL suffix.
     */
    public static final String PATH_POST_HABIT_REWARD_COMMENT = "/v1/student/check/point/rewardcomment/list.api";
    public static final String PATH_POST_HABIT_CLASSMATES_PROGRESS = "/v1/student/check/point/classmatesprogress/list.api";
    public static final String PATH_POST_HABIT_OUTCOME_ALL = "/v1/student/check/point/classreport/list.api";
    public static final String PATH_POST_HABIT_OUTCOME_ME = "/v1/student/check/point/personreport/list.api";
    public static final String PATH_POST_HABIT_LIKE = "/v1/student/check/point/likes.api";
    public static final String PATH_POST_HABIT_PERSON_REPORT_DETAIL = "/v1/student/check/point/personreport/detail.api";
    public static final String PATH_POST_HABIT_TASK_TABS = "/v1/student/check/point/task/tabs.api";

    /**
     * These three paths have no enum constant, and the static block never stores them. They are
     * reachable only by field reference or by a caller's own putPathByReqType. The draft paper
     * path sits under /v1/newhomework.
     */
    public static final String PATH_UPLOAD_MATH_HW_IMAGE = "/v1/student/file/upload.vpage";
    public static final String PATH_UPLOAD_SUBJECTIVE_WORK = "/v1/student/subjective/homework/new/process.vpage";
    public static final String PATH_POST_API_SAVE_DRAFT_PAPER = "/v1/newhomework/draftpaperv2/save.api";

    /**
     * Keyed by API_POST_CORRECT_ANSWER; it shares the /v1/newhomework prefix with the draft paper
     * path, not the student prefix.
     */
    public static final String PATH_POST_CORRECT_ANSWER = "/v1/newhomework/chinesecomposition/correct/answer.vpage"; // 抄写-指点

    public static final String PATH_POST_HABIT_TASK_LEARN = "/v1/student/check/point/task/learn.api";

    /**
     * Read and edit endpoints for the same switch, keyed by API_POST_STUDENT_RECOMMENDS_SWITCH and
     * API_POST_STUDENT_SET_RECOMMENDS_SWITCH respectively.
     */
    public static final String PATH_POST_STUDENT_RECOMMENDS_SWITCH = "/v1/student/center/recommendSetSwitch.vpage";
    public static final String PATH_POST_STUDENT_SET_RECOMMENDS_SWITCH = "/v1/student/center/editRecommendSetSwitch.vpage";

    public static final String PATH_POST_BADWORD_CHECK = "/v1/student/customize/badwordscheck.vpage";

    /**
     * Unlike its neighbours this field is not final. The static block copies its value into
     * sHashMap once at class initialization, so assigning it later leaves
     * getPathByReqType(API_FAKE) unchanged; only putPathByReqType alters the stored entry.
     */
    public static String PATH_POST_FAKE = "";

    /**
     * Uses a /v1/pointRead prefix that no other path here shares.
     */
    public static final String PATH_POST_HJ_READ_REPORT = "/v1/pointRead/hu/yiQiSave.vpage";

    static {
        // Runs once during class initialization, after the enum constants and all fields above
        // have been set, so every constant read here already holds its value. Each put pairs one
        // enum constant with one path. API_REQ_POST_LOG and API_REQUEST_REGION_CHILDREN_GET get no
        // entry.
        sHashMap.put(API_REQ_POST_SYSTEM_MESSAGE, PATH_POST_SYSTEM_MESSAGE); // 系统消息
        sHashMap.put(API_REQUEST_REPORT_LIST, PATH_POST_REPORT_LIST); // 查看报告列表
        sHashMap.put(API_REQUEST_UPDATE_APP, PATH_POST_UPDATE_APP);  // 升级
        sHashMap.put(API_REQ_HEART_BEAT, PATH_POST_HEART_BEAT_FREQUENCY);
        sHashMap.put(API_REQ_COLLECT_DATA_SETTING, PATH_POST_COLLECT_DATA_SETTING);
        sHashMap.put(API_REQUEST_TEST, PATH_POST_TEST);
        sHashMap.put(API_REQUEST_POST_GET_HOMEWORK, PATH_POST_GET_HOMEWORK);
        sHashMap.put(API_REQ_POST_STUDENT_INDEX, PATH_POST_STUDENT_INDEX);
        sHashMap.put(API_REQ_POST_CLASS_ADD, PATH_POST_CLASS_ADD);
        sHashMap.put(API_REQ_POST_BIND_MOBILE_CODE, PATH_POST_BIND_MOBILE_CODE);
        sHashMap.put(API_REQ_POST_CHANGE_MOBILE, PATH_POST_CHANGE_MOBILE);
        sHashMap.put(API_REQ_POST_USER_UPDATE, PATH_POST_USER_UPDATE);
        sHashMap.put(API_REQ_POST_USER_BRITHDAY_UPDATE, PATH_POST_USER_BRITHDAY_UPDATE);

        sHashMap.put(API_REQ_POST_USER_FEEDBACK, PATH_POST_USER_FEEDBACK);
        sHashMap.put(API_REQ_POST_PASSWARD_CHANGE, PATH_POST_USER_PASSWORD_CHANGE);
        // The HOME_QUIZ key gets the GET_QUIZ path. The names differ, and this line alone makes
        // the pairing.
        sHashMap.put(API_REQUEST_POST_HOME_QUIZ, PATH_POST_GET_QUIZ);
        sHashMap.put(API_REQUEST_POST_FLASH_DATA, PATH_POST_FLASH_DATA);

        sHashMap.put(API_REQUEST_POST_GET_VOCATION_HW, PATH_POST_GET_VOCATION);
        sHashMap.put(API_REQ_OVER_STATUS, PATH_POST_OVERALL_STATUS);

        sHashMap.put(API_REQUEST_POST_SMCOUNTRANK, PATH_POST_SMCOUNTRANK);
        sHashMap.put(API_REQUEST_POST_START_MONTH, PATH_POST_STARTRANK_MONTH);
        sHashMap.put(API_REQUEST_POST_START_TERM, PATH_POST_STARTRANK_TERM);
        sHashMap.put(API_REQUEST_POST_TUHAO_RANK, PATH_POST_TUHAO_RANK);
        sHashMap.put(API_REQ_ERROR_TEST_POINT, PATH_POST_ERROR_TEST_POINTS);
        // LISTEN_BOOK resolves to /v1/student/selfloadbook.vpage, the path held in
        // PATH_POST_GET_LISTEN_BOOK.
        sHashMap.put(API_REQUEST_POST_LISTEN_BOOK, PATH_POST_GET_LISTEN_BOOK);
        sHashMap.put(API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, PATH_POST_STUDENT_CLAZZ_CHECK_CLASSINFO);

        sHashMap.put(API_REQUEST_POST_GET_BOOK_LIST, PATH_POST_GET_BOOK_LIST);
        sHashMap.put(API_REQ_SELF_LOAD_URL, PATH_POST_SELF_LOAD_URL);
        sHashMap.put(API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, PATH_POST_STUDENT_CLAZZ_JOIN_CLAZZ);
        sHashMap.put(API_REQUEST_UPDATE_BOOK, PATH_POST_UPDATE_BOOK);
        sHashMap.put(API_REQ_GET_TEACHERS, PATH_POST_GET_TEACHERS);
        sHashMap.put(API_REQUEST_POST_TEXT_LISTEN_LIST, PATH_POST_GET_TEXT_LISTEN_LIST);
        sHashMap.put(API_REQUEST_POST_LAST_CATALOG, PATH_POST_GET_LAST_CATALOG);
        sHashMap.put(API_REQUEST_POST_GO_HOMEWORK_LIST, PATH_POST_GO_HOMEWORK_LIST);
        sHashMap.put(API_REQUEST_POST_SUBMIT_HOMEWORK, PATH_POST_SUBMIT_HOMEWORK);
        sHashMap.put(API_REQ_GET_WORKBOOK, PATH_POST_GET_WORKBOOK);
        sHashMap.put(API_REQUEST_POST_GET_ALL_WORKBOOK_LIST, PATH_POST_GET_ALL_WORKBOOK_LIST);
        sHashMap.put(API_REQUEST_POST_SET_WORKBOOK, PATH_POST_SET_WORKBOOK);
        sHashMap.put(API_REQ_DELE_WORKBOOK, PATH_POST_DELE_WORKBOOK);

        sHashMap.put(API_REQ_SUBJECTIVE_GO, PATH_POST_SBUJECTIVE_GO);
        sHashMap.put(API_REQ_POST_USER_FEEDBACK_TYPE_GET, PATH_POST_USER_FEEDBACK_TYPE_GET);
        sHashMap.put(API_REQ_POST_FEATURE_LIST, PATH_POST_FEATURE_LIST);
        sHashMap.put(API_REQ_POST_USER_CHANGE_CLASS_CODE, PATH_POST_CHANGE_CLASS_CODE);
        sHashMap.put(API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, PATH_POST_CHANGE_SYSTEM_CLASS);
        sHashMap.put(API_REQ_POST_STUDENT_RECORD_HOMEWORK, PATH_POST_STUDENT_RECORD_HOMEWORK);
        sHashMap.put(API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, PATH_POST_CLAZZ_VALIDATEJOIN_CLAZZ);
        // PATH_CHECK_JZT is the one path field here without the POST_ part in its name; it is
        // public.
        sHashMap.put(API_REQ_POST_CHECK_JZT, PATH_CHECK_JZT);
        sHashMap.put(API_REQ_POST_REWARDRANK, PATH_POST_REWARDRANK);
        sHashMap.put(API_REQ_POST_EXAM_GO, PATH_POST_EXAM_GO);
        sHashMap.put(API_REQ_POST_EXAM_VIEW, PATH_POST_EXAM_VIEW);
        sHashMap.put(API_REQ_POST_GET_TAB_LIST, PATH_POST_GET_TAB_LIST);
        sHashMap.put(API_REQ_POST_GET_ADVERTISEMENTIFNO, PATH_POST_GET_ADVERTISEMENTIFNO);

        sHashMap.put(API_REQ_POST_GET_TEACHER_AND_STUDENT, PATH_POST_POST_TEACHER_AND_STUDENTS);

        sHashMap.put(API_REQ_POST_GET_CLAZZ_MATE, PATH_POST_GET_CLAZZ_MATE);
        sHashMap.put(API_REQ_POST_GET_ACTIVITY_RED_DOT, PATH_POST_GET_ACTIVITY_RED_DOT);
        sHashMap.put(API_REQ_POST_GET_PERSON_RED_DOT, PATH_POST_GET_PERSION_RED_DOT);
        sHashMap.put(API_REQ_POST_GET_CLAZZ_RED_DOT, PATH_POST_GET_CLAZZ_RED_DOT);
        sHashMap.put(API_REQ_CHECK_SCAN_NUMBER, PATH_POST_CHECK_SCAN_NUMBER);
        sHashMap.put(API_REQ_GET_MAIN_TAB_LIST, PATH_POST_GET_MAIN_TAB_LIST);

        sHashMap.put(API_REQ_SEND_PARENT_NOTIFY, PATH_POST_SEND_PARENT_NOTIFY);

        sHashMap.put(API_REQ_POST_GET_THIRD_PART_SESSIONKEY, PATH_POST_GET_THIRD_PART_SESSIONKEY);

        // 等级报告
        sHashMap.put(API_REQ_GET_LEVEL_PROFILE, PATH_POST_GET_LEVEL_PROFILE);

        // 护眼星
        sHashMap.put(API_EYE_PROTECT_INFO, PATH_POST_GET_EYE_PROTECT_INFO);

        sHashMap.put(API_REQ_POST_BOOKSHELF_MESSAGE, PATH_POST_BOOKSHELF_MESSAGE);

        sHashMap.put(API_REQ_POST_APP_SESSIONKEY_LOGIN, PATH_POST_APP_SESSIONKEY_LOGIN);

        // 删除账号相关
        sHashMap.put(API_USER_GET_VERIFYCODE, PATH_POST_GET_VERIFYCODE);
        sHashMap.put(API_USER_CHECK_VERIFYCODE, PATH_POST_CHECK_VERIFYCODE);
        sHashMap.put(API_USER_DELETE_VERIFYCODE, PATH_POST_DELETE_VERIFYCODE);

        // 密保问卷
        sHashMap.put(API_SECURITY_QUESTIONDICT, PATH_POST_SECURITY_QUESTIONDICT);
        sHashMap.put(API_SECURITY_GET, PATH_POST_SECURITY_GET);
        sHashMap.put(API_SECURITY_ADD, PATH_POST_SECURITY_ADD);
        sHashMap.put(API_SECURITY_VALIDATE, PATH_POST_SECURITY_VALIDATE);

        // 密保验证码
        sHashMap.put(API_USER_SECURITY_VERIFY_CODE_GET, PATH_POST_API_USER_SECURITY_VERIFY);
        sHashMap.put(API_USER_SECURITY_VERIFY_CODE_CHECK, PATH_POST_API_USER_SECURITY_CHECK);

        // 扫描二维码登录
        sHashMap.put(API_POST_PC_QR_SCAN_LOGIN, PATH_POST_PC_QR_SCAN_LOGIN);

        // 通知服务
        sHashMap.put(API_POST_STUDENT_NOTICE_LIST, PATH_POST_STUDENT_NOTIFY_LIST);

        //勋章墙
        sHashMap.put(API_POST_STUDENT_MEDAL_WALL, PATH_POST_STUDENT_MEDAL_WALL);
        sHashMap.put(API_POST_STUDENT_MEDAL_CLAZZ_WALL, PATH_POST_STUDENT_MEDAL_CLAZZ_WALL);
        sHashMap.put(API_POST_STUDENT_MEDAL_INDEX, PATH_POST_STUDENT_MEDAL_INDEX);
        sHashMap.put(API_POST_STUDENT_MEDAL_CLASSMATE_MEDALS, PATH_POST_STUDENT_MEDAL_CLASSMATE_MEDALS); // 同学的勋章列表
        sHashMap.put(API_POST_MEDAL_SINGLE_MEDAL, PATH_POST_MEDAL_SINGLE_MEDAL);
        sHashMap.put(API_POST_MY_THUMB_UP_LIST, PATH_POST_MY_THUMB_UP_LIST);
        sHashMap.put(API_POST_MY_CLASS_DYNAMIC_LIST, PATH_POST_MY_CLASS_DYNAMIC_LIST);

        sHashMap.put(API_POST_STUDENT_METAL, PATH_POST_STUDENT_MEDAL);

        sHashMap.put(API_POST_MY_VISIT_LIST, PATH_POST_MY_VISIT_LIST);

        sHashMap.put(API_POST_LIKE_STUDENT_MEDAL, PATH_POST_LIKE_STUDENT_MEDAL);
        sHashMap.put(API_POST_LIKE_CLASS_MEDAL, PATH_POST_LIKE_CLASS_MEDAL);
        sHashMap.put(API_POST_MEDAL_LIKE_TRAILERMEDAL, PATH_POST_MEDAL_LIKE_TRAILERMEDAL);

        // The key is spelled CATELOG and the path field CATALOG; both are used as they stand.
        sHashMap.put(API_POST_READING_BOOK_CATELOG, PATH_POST_READING_BOOK_CATALOG);
        sHashMap.put(API_POST_WAIT_TASK_LIST, PATH_POST_WAIT_TASK_LIST);
        sHashMap.put(API_POST_CUSTOM_CARD_INFO, PATH_POST_CUSTOM_CARD_INFO);

        sHashMap.put(API_POST_HABIT_TASK_LIST, PATH_POST_HABIT_TASK_LIST);
        sHashMap.put(API_POST_HABIT_COMMIT_VIDEO_CONFIG, PATH_POST_HABIT_VIDEO_CONFIG);
        sHashMap.put(API_POST_HABIT_COMMIT, PATH_POST_HABIT_COMMIT);
        sHashMap.put(API_POST_HABIT_TASK_DETAIL, PATH_POST_HABIT_TASK_DETAIL);
        // Maps the DETAIL-named key to the rewardcomment list path.
        sHashMap.put(API_POST_HABIT_REWARD_COMMENT_DETAIL, PATH_POST_HABIT_REWARD_COMMENT);
        sHashMap.put(API_POST_HABIT_CLASSMATES_PROGRESS, PATH_POST_HABIT_CLASSMATES_PROGRESS);
        sHashMap.put(API_POST_HABIT_OUTCOME_ALL, PATH_POST_HABIT_OUTCOME_ALL);
        sHashMap.put(API_POST_HABIT_OUTCOME_ME, PATH_POST_HABIT_OUTCOME_ME);
        sHashMap.put(API_POST_HABIT_LIKE, PATH_POST_HABIT_LIKE);
        sHashMap.put(API_POST_HABIT_PERSON_REPORT_DETAIL, PATH_POST_HABIT_PERSON_REPORT_DETAIL);
        sHashMap.put(API_POST_HABIT_TASK_TABS, PATH_POST_HABIT_TASK_TABS);
        // Stored among the habit entries although its path is /client/rapidauditinfo.api.
        sHashMap.put(API_POST_AB_TEST_CONFIG, PATH_POST_AB_TEST_CONFIG);

        sHashMap.put(API_POST_CORRECT_ANSWER, PATH_POST_CORRECT_ANSWER);
        sHashMap.put(API_POST_HABIT_TASK_LEARN, PATH_POST_HABIT_TASK_LEARN);

        sHashMap.put(API_POST_STUDENT_RECOMMENDS_SWITCH, PATH_POST_STUDENT_RECOMMENDS_SWITCH);
        sHashMap.put(API_POST_STUDENT_SET_RECOMMENDS_SWITCH, PATH_POST_STUDENT_SET_RECOMMENDS_SWITCH);

        sHashMap.put(API_POST_BADWORD_CHECK, PATH_POST_BADWORD_CHECK);

        // Reads PATH_POST_FAKE once, here; later reassignments of that field do not reach the map.
        sHashMap.put(API_FAKE, PATH_POST_FAKE);

        // Last registration in the block. Lookups made after class initialization see every entry
        // put above, plus any added or replaced through putPathByReqType.
        sHashMap.put(API_REQ_HJ_READ_REPORT, PATH_POST_HJ_READ_REPORT);
    }
}
