/*
 * Maps each request type to the response class that turns that request's server reply into a
 * BaseApiResponse. A static block fills one shared HashMap when the class loads, and after that
 * the lookup methods only read it. createResponseByType builds an empty instance through the
 * class's no-argument constructor. parseResponseByType finds and calls the class's public
 * parseRawData(String) by reflection. Both return null when the type has no entry or reflection
 * fails, so callers must handle null, and a new request type needs an entry here before either
 * method can serve it.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.eyeprotect.api.EyeProtectSettingResponse;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ApiRequestRegistry {
    /**
     * Key is the request type and value is the response class. Several keys share one class, for
     * example API_REQ_POST_EXAM_GO and API_REQ_POST_EXAM_VIEW both resolve to ExamInfoResponse.
     * Only the static block below writes to this map.
     */
    private static HashMap<YQZYReqType, Class<?>> parserClassMap = new HashMap<YQZYReqType, Class<?>>();

	static {
		// Each mapped class has to extend BaseApiResponse and offer a public no-argument
		// constructor and a public parseRawData(String). A class lacking any of these makes the
		// matching lookup method return null instead of throwing.
		parserClassMap.put(YQZYReqType.API_REQUEST_TEST, TestApiRequestData.class);
		// Many types bind to BaseApiResponse itself rather than a subclass. For them,
		// parseResponseByType only succeeds if BaseApiResponse has its own public
		// parseRawData(String); otherwise it returns null.
		parserClassMap.put(YQZYReqType.API_REQ_POST_BIND_MOBILE_CODE, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_GET_HOMEWORK, HomeWorkResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_STUDENT_INDEX, StudyHomeWorkResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_CLASS_ADD, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_CHANGE_MOBILE, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_USER_UPDATE, UserProfileResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_USER_BRITHDAY_UPDATE, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_USER_FEEDBACK, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_LOG, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_PASSWARD_CHANGE, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_HOME_QUIZ, QuizWorkItemResponse.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_FLASH_DATA, WelcomeImageResponseData.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_SYSTEM_MESSAGE, UserSysNotifyResponse.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_GET_VOCATION_HW, HomeWorkResponse.class);
		// This is the same key as the BaseApiResponse entry above. Because put replaces an
		// existing value and the block runs top to bottom, this type ends up resolving to
		// ChangePasswordResponse.
		parserClassMap.put(YQZYReqType.API_REQ_POST_PASSWARD_CHANGE, ChangePasswordResponse.class);
        parserClassMap.put(YQZYReqType.API_REQUEST_POST_SMCOUNTRANK, SmRankResponse.class);
        // These ranking request types share StarRankResponse, so their replies all go through one
        // parser and one result shape.
        parserClassMap.put(YQZYReqType.API_REQUEST_POST_START_MONTH, StarRankResponse.class);
        parserClassMap.put(YQZYReqType.API_REQUEST_POST_START_TERM, StarRankResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_POST_REWARDRANK, StarRankResponse.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_TUHAO_RANK, SilverRankResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_OVER_STATUS, OverStatusResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_ERROR_TEST_POINT, ErrorTestPointsResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_SELF_LOAD_URL, SelfLoadUrlResponse.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_LISTEN_BOOK, ListenBookResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO, ClazzInfoResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_STUDENT_CLAZZ_JOIN_CLAZZ, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_GET_BOOK_LIST, BookListResponseData.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_UPDATE_BOOK, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_GET_TEACHERS, TeacherListItemResponse.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_TEXT_LISTEN_LIST, TextListenResponse.class);
        parserClassMap.put(YQZYReqType.API_REQUEST_POST_LAST_CATALOG, CatalogListResponse.class);
		parserClassMap.put(YQZYReqType.API_REQ_GET_WORKBOOK, AssistantBookListResponseData.class);
		parserClassMap.put(YQZYReqType.API_REQUEST_POST_GO_HOMEWORK_LIST, LastListenCatalogListResponse.class);
        parserClassMap.put(YQZYReqType.API_REQUEST_POST_SUBMIT_HOMEWORK, WorkbookIntegralResponse.class);
        parserClassMap.put(YQZYReqType.API_REQUEST_POST_SET_WORKBOOK, WorkbookIntegralResponse.class);
        parserClassMap.put(YQZYReqType.API_REQUEST_POST_GET_ALL_WORKBOOK_LIST, AssistantBookListResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_DELE_WORKBOOK, BaseApiResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_SUBJECTIVE_GO, SubjectiveHomeWorkResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_USER_FEEDBACK_TYPE_GET, FeedBackTypeResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_FEATURE_LIST, FeatureListResponseData.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_USER_CHANGE_CLASS_CODE, UserMobileResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_USER_CHANGE_SYSTEM_CLASS, BaseApiResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_STUDENT_RECORD_HOMEWORK, BaseApiResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_CLAZZ_VALIDATEJOIN_CLAZZ, BaseApiResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_CHECK_JZT, JztCheckResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_EXAM_GO, ExamInfoResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_EXAM_VIEW, ExamInfoResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_GET_TAB_LIST, TabFunctionsResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_GET_ADVERTISEMENTIFNO, StudentAdvertisementResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_GET_TEACHER_AND_STUDENT, TeacherAndMateListResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_GET_CLAZZ_MATE, ClazzMateListResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_GET_ACTIVITY_RED_DOT, StudentActivityRedDotResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_GET_CLAZZ_RED_DOT, UnreadRemindResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_GET_PERSON_RED_DOT, GrowthUpRewardResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_CHECK_SCAN_NUMBER, BaseApiResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_GET_MAIN_TAB_LIST, MainTabDataResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_SEND_PARENT_NOTIFY, BaseApiResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_GET_THIRD_PART_SESSIONKEY, ThirdPartSessionKeyResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_GET_LEVEL_PROFILE, BaseApiResponse.class);
        // EyeProtectSettingResponse is the one class imported from another package. The other
        // classes named in this block resolve from this api package.
        parserClassMap.put(YQZYReqType.API_EYE_PROTECT_INFO, EyeProtectSettingResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_BOOKSHELF_MESSAGE, BookShelfResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_POST_APP_SESSIONKEY_LOGIN, UserInfoApiResponseData.class);

        parserClassMap.put(YQZYReqType.API_USER_GET_VERIFYCODE, GetVerifyCodeResponse.class);
        parserClassMap.put(YQZYReqType.API_USER_CHECK_VERIFYCODE, ResultStringResponse.class);
        parserClassMap.put(YQZYReqType.API_USER_DELETE_VERIFYCODE, ResultStringDataResponse.class);
        parserClassMap.put(YQZYReqType.API_SECURITY_QUESTIONDICT, SetSecretQuestionResponse.class);
        parserClassMap.put(YQZYReqType.API_SECURITY_GET, GetSecurityResponse.class);
        parserClassMap.put(YQZYReqType.API_SECURITY_ADD, SecurityAddResponse.class);
        parserClassMap.put(YQZYReqType.API_SECURITY_VALIDATE, ValidateSecurityResponse.class);
        parserClassMap.put(YQZYReqType.API_USER_SECURITY_VERIFY_CODE_GET, StringResultResponse.class);
        parserClassMap.put(YQZYReqType.API_USER_SECURITY_VERIFY_CODE_CHECK, ResultTextResponse.class);


        //扫码登陆PC端
        parserClassMap.put(YQZYReqType.API_POST_PC_QR_SCAN_LOGIN, QrLoginResponse.class);

        // Shares UserSysNotifyResponse with API_REQ_POST_SYSTEM_MESSAGE, so both replies must fit
        // the same parser.
        parserClassMap.put(YQZYReqType.API_POST_STUDENT_NOTICE_LIST, UserSysNotifyResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_MEDAL_SINGLE_MEDAL, SingleMedalResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_STUDENT_MEDAL_WALL, UserMedalResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_STUDENT_MEDAL_CLAZZ_WALL, UserClazzMedalResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_STUDENT_MEDAL_INDEX, UserMedalIndexResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_STUDENT_MEDAL_CLASSMATE_MEDALS, UserStudentMedalListResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_MY_VISIT_LIST, MyVisitListResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_MY_CLASS_DYNAMIC_LIST, ClazzDynamicListResponse.class);


        parserClassMap.put(YQZYReqType.API_POST_STUDENT_METAL, StudentMetalResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_MY_THUMB_UP_LIST, MyThumbUpListResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_LIKE_STUDENT_MEDAL, LikeStudentMedalResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_LIKE_CLASS_MEDAL, LikeClassMedalResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_MEDAL_LIKE_TRAILERMEDAL, BaseApiResponse.class);

        //绘本
        parserClassMap.put(YQZYReqType.API_POST_READING_BOOK_CATELOG, ReadingBookCatalogResponse.class);

        parserClassMap.put(YQZYReqType.API_POST_WAIT_TASK_LIST, TodoStudyTaskResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_CUSTOM_CARD_INFO, CustomQuestionCardResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_TASK_LIST, HabitListResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_TASK_DETAIL, HabitTaskDetailResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_REWARD_COMMENT_DETAIL, RewardCommentResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_CLASSMATES_PROGRESS, ClassmatesProgressResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_COMMIT_VIDEO_CONFIG, HabitVideoConfigResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_COMMIT, HabitCommitApiResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_PERSON_REPORT_DETAIL, PersonReportDetailResponse.class);
        // Both outcome list types parse with HabitOutcomeListResponse.
        parserClassMap.put(YQZYReqType.API_POST_HABIT_OUTCOME_ME, HabitOutcomeListResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_OUTCOME_ALL, HabitOutcomeListResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_LIKE, BaseApiResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_TASK_TABS, HabitTaskTabsResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_AB_TEST_CONFIG, PrimaryConfigResponse.class);

        //批改卷
        parserClassMap.put(YQZYReqType.API_POST_CORRECT_ANSWER, CompositionResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_HABIT_TASK_LEARN, HabitTaskLearnResponse.class);

        parserClassMap.put(YQZYReqType.API_POST_STUDENT_RECOMMENDS_SWITCH, SwitchStatusResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_STUDENT_SET_RECOMMENDS_SWITCH, IsOpenResponse.class);
        parserClassMap.put(YQZYReqType.API_POST_BADWORD_CHECK, BaseApiResponse.class);
        parserClassMap.put(YQZYReqType.API_REQ_HJ_READ_REPORT, BaseApiResponse.class);
		parserClassMap.put(YQZYReqType.API_FAKE, MessageResponseData.class);
	}

	public static YQZYApiDataParser<?> getParserByType(YQZYReqType type) {
		// A null type is rejected here with a NullPointerException. The two methods below instead
		// pass null to HashMap.get, which finds no entry and returns null.
		if (type == null) {
			throw new NullPointerException("getParserByType : Request type can not be null");
		}
		type.ordinal();
		return null;
	}

    /**
     * Looks the type up and instantiates the mapped class reflectively, giving a response object
     * with no parsed data. It returns null for a null or unmapped type.
     */
    public static BaseApiResponse createResponseByType(YQZYReqType type) {
        Class<?> mParserClass = parserClassMap.get(type);
        if (mParserClass != null) {
            try {
                // The cast is inside the try, so two failures land in the catch instead of
                // escaping: a mapped class that is not a BaseApiResponse, and a class without an
                // accessible no-argument constructor.
                return (BaseApiResponse) mParserClass.newInstance();
            } catch (Exception e) {
                // Failures are only printed, then control falls through to the final return null.
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Resolves the class for the type, calls its static parseRawData with rawData and returns that
     * result unchanged. Example: for API_REQ_POST_CHECK_JZT this runs
     * JztCheckResponse.parseRawData(rawData). That yields a response with error code 0 or 2002, or
     * null when Utils.isStrValid rejects the string.
     */
    public static BaseApiResponse parseResponseByType(YQZYReqType type, String rawData) {
        Class<?> mParserClass = parserClassMap.get(type);
        if (mParserClass != null) {
            // each response class exposes a static parseRawData(String)
            Method parserMethod;
            try {
                // getMethod only finds public methods. A non-public parseRawData, or one with a
                // different parameter list, throws NoSuchMethodException and the result is null.
                parserMethod = mParserClass.getMethod("parseRawData", new Class[]{String.class});
                // The null receiver works only because parseRawData is static. An exception thrown
                // inside parseRawData arrives wrapped in InvocationTargetException and is caught
                // below, for example a Gson error from ClazzInfoResponse on malformed JSON.
                return (BaseApiResponse) parserMethod.invoke(null, rawData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for an unmapped type or any reflection or parse failure, so a null here does not
        // say which case happened.
        return null;
    }
}
