/*
 * Defines named string constants whose values read as logging keys: page views (page_...), clicks
 * (..._click), download, install and dialog steps, upload and recording outcomes, update progress,
 * push receipt and opening, single-word module names, and a set of sdkToken strings. The class has
 * only public static final String fields and no methods, so callers read a field and pass its text
 * on, with no shared state, setup or call order. Every field is a constant variable, so its text
 * is built into each class that reads it, and changing a value needs those classes rebuilt.
 * Several fields hold the same text, so code that receives only the string cannot tell those
 * fields apart.
 */
package com.Vellavio.mobile.homework.primary.manager;

/**
 * Declares no constructor, so Java supplies a public no-argument one; no member needs an instance,
 * so every field is read through the class name.
 */
public class AnalyticsEvents {

    /**
     * These eight values are plain snake_case words with no page_ or _click part; workbook is also
     * the first word of workbook_homework and of the later workbook_homework_... values, so a
     * startsWith test on it catches all of them.
     */
    public static final String workbookEntry = "workbook";
    public static final String workbookHomework = "workbook_homework";
    public static final String mathSubjectiveHomework = "math_subjective_homework";
    public static final String englishSubjectiveHomework = "english_subjective_homework";
    public static final String chineseSubjectiveHomework = "chinese_subjective_homework";
    public static final String photograph = "photograph";
    public static final String checkJzt = "check_jzt";
    public static final String popUp = "pop_up";

    /**
     * These and every later sdkToken field hold mixed-case strings kept exactly as written;
     * nothing in the class splits or builds them, so compare or pass each one only as a whole,
     * case-sensitive value.
     */
    public static final String sdkTokenI = "m_WO6ylcQW";
    public static final String sdkTokenJ = "m_Uhq1f7UY";
    public static final String sdkTokenK = "m_kICWZ8Ta";

    //AppLog
    public static final String appCreate = "app_create";
    /**
     * The three values differ only in their last word, so a test for the app_ prefix matches all
     * three and also appInfo and appLog further down.
     */
    public static final String appSame = "app_same";
    public static final String appUpdate = "app_update";
    //student基本栏目
    public static final String studentBottomButtonClick = "student_bottom_button_click";
    /**
     * card_add_class is a prefix of card_add_class_success, so a startsWith test on the first also
     * accepts the second; use equals when the two must stay apart.
     */
    public static final String cardAddClass = "card_add_class";
    public static final String cardAddClassSuccess = "card_add_class_success";
    /**
     * English and math each get a plain card value plus _exam and _make_up variants; the Chinese
     * card and its make_up variant sit further down under their own headings.
     */
    public static final String cardEnglishHomework = "card_english_homework";
    public static final String cardMathHomework = "card_math_homework";
    public static final String cardEnglishHomeworkExam = "card_english_homework_exam";
    public static final String cardMathHomeworkExam = "card_math_homework_exam";
    public static final String cardEnglishHomeworkMakeUp = "card_english_homework_make_up";
    public static final String cardMathHomeworkMakeUp = "card_math_homework_make_up";
    public static final String cardWorkbookHomework="card_workbook_homework";
    public static final String cardMathSubjectiveHomework="card_math_subjective_homework";
    public static final String cardEnglishSubjectiveHomework="card_english_subjective_homework";

    /**
     * Uppercase, unlike successTag further down, whose value is lowercase success; String.equals
     * is case-sensitive, so the two never compare equal, while equalsIgnoreCase treats them as the
     * same.
     */
    public static final String successResult = "SUCCESS";
    //注册
    public static final String pageAddTeacher = "page_add_teacher";
    public static final String registerPageAddClass="register_page_add_class";
    public static final String registerPageAddName="register_page_add_name";
    /**
     * Its success counterpart, registerAddClassSuccess, sits under the register verify-code
     * heading further down and not beside it.
     */
    public static final String registerAddClassFail="register_add_class_fail";
    //登录
    public static final String pageHome = "page_home";
    public static final String pageHomePhoneNumberLogin = "page_home_phone_number_login";
    public static final String pageHomeStudentIdLogin = "page_home_student_id_login";
    public static final String loginSuccess = "login_success";
    //完善信息
    public static final String pageAddName = "page_add_name";
    //绑定手机号
    public static final String pagePhoneBind = "page_phone_bind";
    public static final String pagePhoneBindNo="page_phone_bind_no";
    /**
     * Follows the ..._verify_code_button_obtain pattern also used by pageFindbackVerifyCodeObtain
     * and pageRegisterVerifyCodeObtain; only the leading words differ.
     */
    public static final String loginPageVerifyCodeObtain = "login_page_verify_code_button_obtain";
    public static final String bindPhoneSuccess = "bind_phone_success";

    public static final String enterHelpCenter = "enter_help_center";

    /**
     * Equal to pageHome; both are literal constants with identical text, and Java interns string
     * literals, so even == between the two is true.
     */
    public static final String pageHomeDuplicate = "page_home";
    //忘记密码
    public static final String pageFindbackVerifyCode="page_findback_verify_code";
    public static final String pageFindbackVerifyCodeObtain = "page_findback_verify_code_button_obtain";
    public static final String pageResetPassword = "page_reset_password";
    public static final String pageResetPasswordSuccess = "page_reset_password_success";
    /**
     * Sits under the password-reset heading, but its value starts with page_home, so a page_home
     * prefix test groups it with the login page values.
     */
    public static final String pageHomeModifyHeadPortraitSuccess="page_home_modify_head_portrait_success";
    //添加姓名
    public static final String userInfoAddNameSuccess="user_info_add_name_success";

    public static final String pageUserInfo="page_user_info";

    public static final String userPageFeedback="user_page_feedback";
    //作业历史
    public static final String pageHomeworkHistory="page_homework_history";
    //给老师分享
    public static final String pageStudentTeacher="page_student_teacher";
    //学生给家长看的作业
    public static final String pageHomeworkReportParent="page_homework_report_parent";
    //card栏目
    public static final String cardChineseSubjectiveHomework="card_chinese_subjective_homework";
    public static final String cardHomeworkUnsupport="card_homework_unsupport";
    public static final String cardHomeworkDone="card_homework_done";
    //推荐栏目
    public static final String recommendCardShow="recommend_card_show";
    public static final String recommendCardClick="recommend_card_click";
    //我的积分
    public static final String pageMyIntegral="page_my_integral";
    //积分规则
    public static final String pageIntegralRegular="page_integral_regularl";
    //班级规则和月积分
    public static final String pageClassRules="page_class_rules";
    public static final String classMonthIntegral="class_month_integral";
    //班级切换
    public static final String pageChangeClass="page_change_class";
    public static final String changeClassSuccess="change_class_success";
    public static final String classIntegralDraw="class_integral_draw";
    //班级积分客户端拉起信息和整个过程打点
    public static final String integralParentPull="integral_parent_pull";
    public static final String integralParentDownloadStart="integral_parent_download_start";
    public static final String integralParentDownloadComplete="integral_parent_download_complete";
    public static final String integralParentDownloadError="integral_parent_download_error";
    /**
     * The value spells its last word concel, and the dialog confirm value below spells comfirm;
     * this spelling recurs in many cancel and confirm fields further down, and equality checks see
     * only the value, never the field name.
     */
    public static final String integralParentDownloadCancel="integral_parent_download_concel";
    public static final String integralParentInstall="integral_parent_install";
    public static final String integralParentDialogConfirm="integral_parent_dialog_comfirm";
    public static final String integralParentDialogCancel="integral_parent_dialog_concel";
    //奖励排行榜
    public static final String classRewardRank="class_reward_rank";

    public static final String pagePhonePwd="page_phone_pwd";
    //注册 获取验证码
    public static final String pageRegisterVerifyCode="page_register_verify_code";
    public static final String pageRegisterVerifyCodeObtain = "page_register_verify_code_button_obtain";
    public static final String registerSuccess="register_success";
    public static final String registerAddClassSuccess="register_add_class_success";

    /**
     * Uppercase like successResult; no lowercase failure value exists here.
     */
    public static final String failureResult = "FAILURE";


    /**
     * update_notify_notification and update_notify_click share update_notify_, while
     * frameworkUpdateNotify's value begins with framework_ and so falls outside every update_
     * prefix test.
     */
    public static final String updateNotifyNotification="update_notify_notification";
    public static final String updateNotifyClick="update_notify_click";
    public static final String updateCancel="update_cancel";
    public static final String updateBreakOff="update_break_off";
    /**
     * These five values differ only in an uppercase suffix, 2G, 3G, 4G, WIFI or NULL; comparison
     * is case-sensitive, so a lowercase suffix would not match, and NULL here is plain text, not a
     * null reference.
     */
    public static final String updateBegin2G="update_begin_2G";
    public static final String updateBegin3G="update_begin_3G";
    public static final String updateBegin4G="update_begin_4G";
    public static final String updateBeginWifi="update_begin_WIFI";
    public static final String updateBeginNull="update_begin_NULL";
    /**
     * update_download_error is a prefix of each of the six more specific error values after it, so
     * a startsWith test catches all seven while equals picks out one.
     */
    public static final String updateDownloadError="update_download_error";
    public static final String updateDownloadErrorSpaceNotEnough="update_download_error_space_not_enough";
    public static final String updateDownloadErrorTimeout="update_download_error_timeout";
    public static final String updateDownloadErrorFileNotFound="update_download_error_file_not_found";
    public static final String updateDownloadErrorFileLock="update_download_error_file_lock";
    public static final String updateDownloadErrorMd5="update_download_error_md5";
    public static final String updateDownloadErrorIoException="update_download_error_ioexception";
    public static final String updateNotifyClickNoShow="update_notify_click_no_show";
    /**
     * Like updateNotifyClickNoShow, its value begins with the full update_notify_click value; the
     * last word is spelled cancle in the value, and that is the text equality checks compare.
     */
    public static final String updateNotifyClickCancel="update_notify_click_cancle";
    public static final String updateDownloadSuccess="update_download_success";
    public static final String updateRestartDownloadOpenApk="update_restart_download_open_apk";

    //推送注册
    public static final String jpushRegisterSuccess="jpush_register_success";
    /**
     * Unlike jpushRegisterSuccess, the value ends with an underscore; appending text such as 42
     * gives jpush_register_fail_42, while on its own it equals no other value here.
     */
    public static final String jpushRegisterFail = "jpush_register_fail_";
    //班级积分
    public static final String classIntegral="class_integral";

    //老师激励
    public static final String classTermScholarRank="class_term_scholar_rank";
    public static final String classIntegralRank="class_integral_rank";
    public static final String userTeacherRewardPage="user_teacher_reward_page";
    //学生给家长看的作业客户端拉起打点记录
    public static final String homeworkReportParentLookout="homework_report_parent_lookout";
    public static final String homeworkReportParentDownloadStart="homework_report_parent_download_start";
    public static final String homeworkReportParentDownloadComplete="homework_report_parent_download_complete";
    /**
     * Unlike its neighbours, this value has no parent_ after homework_report_, and neither do the
     * download cancel value and the two dialog values, so a homework_report_parent_ prefix test
     * misses all four.
     */
    public static final String homeworkReportDownloadError="homework_report_download_error";
    public static final String homeworkReportDownloadCancel="homework_report_download_concel";
    public static final String homeworkReportParentInstall="homework_report_parent_install";
    public static final String homeworkReportDialogConfirm="homework_report_dialog_comfirm";
    public static final String homeworkReportDialogCancel="homework_report_dialog_concel";
    public static final String pageTeacherReward="page_teacher_reward";
    //作业报告详情
    public static final String pageHomeworkReportDetail="page_homework_report_detail";


    //设置
    public static final String accountSecurityClick = "account_security_click";
    /**
     * Most values in this settings group end in _click; the two change_success values and
     * button_qr_code do not, so a _click suffix test leaves those three out.
     */
    public static final String pwdChangeSuccess = "pwd_change_success";
    public static final String mobileNumberChangeSuccess = "mobile_number_change_success";
    public static final String networkMonitorClick = "network_monitor_click";
    public static final String clearCacheClick = "clear_cache_click";
    public static final String versionUpdateClick = "version_update_click";
    public static final String helpAndServiceClick = "help_and_service_click";
    public static final String aboutUsClick = "about_us_click";
    public static final String exitLoginClick = "exit_login_click";
    public static final String exitLoginConfirmClick = "exit_login_confirm_click";
    public static final String exitLoginCancelClick = "exit_login_concel_click";
    public static final String buttonQrCode = "button_qr_code";

    //更新相关
    public static final String updateAccordService = "update_accord_service";
    public static final String updatePrivateConditionNo = "update_private_condition_no";
    public static final String updateAccordShowDialog = "update_accord_show_dialog";
    public static final String frameworkUpdateNotify="framework_update_notify";

    /**
     * Longer than sdkTokenI to sdkTokenK above; lengths vary across the token fields, so code that
     * handles them cannot assume a fixed size.
     */
    public static final String sdkTokenC = "m_COtqUSa5AQ";
    //口算句子部分
    public static final String workbookHomeworkPlayTime = "workbook_homework_play_time";
    public static final String workbookHomeworkCurrentTime = "workbook_homework_current_time";
    public static final String workbookHomeworkPlayPause = "workbook_homework_play_pause";
    public static final String workbookHomeworkReplay = "workbook_homework_replay";
    public static final String finishWorkbookHomeworkSuccess = "finish_workbook_homework_success";


    //主观题部分
    public static final String pageSubjectiveHomeworkPicBegin = "page_subjective_homework_pic_begin";
    public static final String pageSubjectiveHomeworkRecordBegin = "page_subjective_homework_record_begin";
    public static final String pageSubjectiveHomeworkMixBegin = "page_subjective_homework_mix_begin";
    public static final String picSubmitBegin = "pic_submit_begin";
    public static final String recordSubmitBegin = "record_submit_begin";
    public static final String mixSubmitBegin = "mix_submit_begin";
    public static final String picSubmitSuccess = "pic_submit_success";
    public static final String recordSubmitSuccess = "record_submit_success";
    public static final String mixSubmitSuccess = "mix_submit_success";
    public static final String picAddBegin = "pic_add_begin";
    public static final String recordAddBegin = "record_add_begin";
    /**
     * The value spells its last word sucess while recordAddSuccess uses success, so the two do not
     * share an _add_success suffix.
     */
    public static final String picAddSuccess = "pic_add_sucess";
    public static final String picDelBegin = "pic_del_begin";
    public static final String picDelConfirm = "pic_del_confirm";
    public static final String picAddExceed = "pic_add_exceed";
    public static final String recordAddExceed = "record_add_exceed";
    public static final String recordAddConfirm = "record_add_confirm";
    public static final String recordAddSuccess = "record_add_success";
    public static final String recordAddCancel = "record_add_concel";
    public static final String recordDelBegin = "record_del_begin";
    public static final String recordDelConfirm = "record_del_confirm";
    public static final String userHwReportPage = "user_hw_report_page";
    /**
     * record_error is a prefix of recordErrorCode's value record_error_code, so startsWith cannot
     * separate them, and subjectiveRecordError contains it after a subjective_ prefix.
     */
    public static final String recordError = "record_error";
    public static final String successTag = "success";

    //消息中心页面
    public static final String pageMessage="page_message";
    /**
     * page_message is a prefix of both page_message_new and page_message_no_new, which differ only
     * by the inserted no_ word.
     */
    public static final String pageMessageNew="page_message_new";
    public static final String pageMessageNoNew="page_message_no_new";

    //趣味配音
    public static final String pageWalkmanPlay="page_walkman_play";
    public static final String pageWalkmanDownloadError="page_walkman_download_error";
    public static final String pageWalkman="page_walkman";
    public static final String pageWalkmanChangeBook="page_walkman_change_book";
    public static final String changeBookSuccess="change_book_success";
    public static final String pageWalkmanChangeClass="page_walkman_change_class";

    //护眼模式
    public static final String eyeshieldTipShow="eyeshield_tip_show";
    public static final String eyeshieldDialogShow="eyeshield_dialog_show";
    public static final String eyeshieldDialogLightChange="eyeshield_dialog_light_change";
    //口算
    public static final String pageChangeWorkbook="page_change_workbook";
    public static final String changeWorkbookSuccess="change_workbook_success";
    public static final String pageWorkbook="page_workbook";
    public static final String pageWorkbookPlay="page_workbook_play";
    public static final String pageWorkbookHomeworkDownloadBegin="page_workbook_homework_download_begin";
    public static final String pageWorkbookHomeworkDownloadCancel="page_workbook_homework_download_cancel";
    public static final String pageWorkbookHomeworkDownloadSuccess="page_workbook_homework_download_success";
    public static final String pageWorkbookHomeworkDownloadError="page_workbook_homework_download_error";
    public static final String workbookHomeworkPlayBegin="workbook_homework_play_begin";
    public static final String pageWorkbookHomeworkDownloadWifi="page_workbook_homework_download_wifi";
    public static final String workbookHomeworkAllTime="workbook_homework_all_time";


    //main页面启动打点
    public static final String mainPage="main";
    //推送相关打点
    public static final String homeworkNewPushOpen="homework_new_push_open";
    public static final String homeworkCheckPushReceive="homework_check_push_receive";
    public static final String homeworkCheckPushOpen="homework_check_push_open";
    public static final String notificationMessageOpen="notification_message_open";
    public static final String operationPushReceive="operation_push_receive";
    public static final String operationPushOpen="operation_push_open";
    public static final String schoolMessagePushReceive="school_message_push_receive";
    public static final String schoolMessagePushOpen="school_message_push_open";
    public static final String teacherRewardPushReceive="teacher_reward_push_receive";
    public static final String teacherRewardPushOpen="teacher_reward_push_open";


    //Android端启动时打点事件
    public static final String homeworkExitSaveInfo="homework_exit_save_info";
    /**
     * Holds the same text as mainHasHomeworkTap, so the two fields are interchangeable in any
     * comparison.
     */
    public static final String mainHasHomework="main_has_homework";
    //Android端record error打点码值
    public static final String recordErrorCode="record_error_code";
    //Android端信息打点
    public static final String appInfo="app_info";
    /**
     * The value joins activity and app with no underscore, so it does not share the app_ prefix
     * used by appInfo and the app_create group.
     */
    public static final String activityAppInfo="activityapp_info";
    public static final String locationInfo="location_info";
    //作业完成家长端相关
    public static final String pageHomeworkDoneParent="page_homeworkdone_parent";
    public static final String homeworkDoneParentLookout="homeworkdone_parent_lookout";
    public static final String homeworkDoneParentDownloadStart="homeworkdone_parent_download_start";
    public static final String homeworkDoneParentDownloadComplete="homeworkdone_parent_download_complete";
    public static final String homeworkDoneParentDownloadError="homeworkdone_parent_download_error";
    public static final String homeworkDoneParentDownloadCancel="homeworkdone_parent_download_concel";
    public static final String homeworkDoneParentInstall="homeworkdone_parent_install";
    public static final String homeworkDoneParentDialogConfirm="homeworkdone_parent_dialog_comfirm";
    public static final String homeworkDoneParentDialogCancel="homeworkdone_parent_dialog_concel";
    /**
     * Its complete and error siblings sit lower, after the StudyTab heading; all three share
     * auto_download_parent_, and autoDownload near the end holds the shorter auto_download prefix
     * of each.
     */
    public static final String autoDownloadParentStart="auto_download_parent_start";
    //重新上传图片
    public static final String uploadPictureAgain="upload_picture_again";
    //图片过大
    public static final String picSubmitSizeBig="pic_submit_sizebig";
    //pic提交失败
    public static final String picSubmitFail="pic_submit_fail";
    //mix提交失败
    public static final String mixSubmitFail="mix_submit_fail";
    //录制按钮点击
    public static final String recordAddStart="record_add_start";
    //录音中途失败
    public static final String subjectiveRecordError="subjective_record_error";
    //停止录音
    public static final String recordAddStop="record_add_stop";
    //播放录音
    public static final String recordAddPlay="record_add_play";
    //重新录音
    public static final String recordAddRestart="record_add_restart";
    //时间太短
    public static final String recordTimeShort="record_time_short";
    //时间太长
    public static final String recordTimeLong="record_time_long";
    //录音提交失败
    public static final String recordSubmitFail="record_submit_fail";
    //点击去完成
    public static final String finishSubjectiveHomeworkPicFinish="finish_subjective_homework_pic_finish";
    /**
     * Unlike the pic value above, this value and the mix one after it begin with
     * page_subjective_homework_ and not finish_, so they share that prefix with the subjective
     * page begin values.
     */
    public static final String finishSubjectiveHomeworkRecordFinish="page_subjective_homework_record_finish";
    public static final String finishSubjectiveHomeworkMixFinish="page_subjective_homework_mix_finish";
    //压缩图片失败
    public static final String compressImageFail="compress_image_fail";
    //压缩图片成功
    public static final String compressImageSuccess="compress_image_success";
    //获取文件大小失败
    public static final String getFileSizeFailed="get_file_size_failed";

    //验证码登录
    public static final String pageIdentifyCodeLoginSuccess="page_identify_code_login_success";
    public static final String pageIdentifyCodeLogin="page_identify_code_login";

    //xml解析oom
    public static final String xmlOomPrefix="xml_oom_";

    //网络劫持
    public static final String networkHijacking="network_hijacking";
    //页面加载
    public static final String pageLoadSuccess = "page_load_success";
    public static final String pageLoadFailure="page_load_failure";
    public static final String pageLoadReturn="page_load_return";
    public static final String homeworkNewPushReceive="homework_new_push_receive";
    /**
     * A single word like the other module fields (voice, global, class, login, user, update,
     * homework, walkman, eyeshield); record also starts every record_ event value, so startsWith
     * cannot tell the module from its events.
     */
    public static final String recordModule="record";

    //个人信息
    ///////一级菜单
    public static final String achievementInformationClick="achievement_information_click";
    public static final String likeInformationClick="like_information_click";
    public static final String gradeInformationClick="grade_information_click";
    public static final String userInformationClick="user_information_click";
    /////二级菜单
    public static final String sexSetClick="sex_set_click";
    public static final String nameChangeSuccess="name_change_success";
    public static final String nameSetClick="name_set_click";
    public static final String userDecorationsSetClick="user_decorations_set_click";
    //个人信息页点击头像
    public static final String userAvatarChangeSuccess="user_avatar_change_success";
    public static final String userAvatarSetClick="user_avatar_set_click";
    //班级加号
    public static final String classSetClick="class_set_click";
    /**
     * Sits under the class heading, but its value belongs with sexSetClick: sex_set_ is a prefix
     * of both, though sex_set_click is not a prefix of this one.
     */
    public static final String sexSetChangeSuccess="sex_set_change_success";
    ////添加班级////////////
    //添加班级load
    public static final String pageClassSetLoad="page_class_set_load";
    //添加老师点击
    public static final String addTeaterClick="add_teater_click";
    //加入班级点击
    public static final String classChangeButtonClick="class_change_button_click";
    //老师数字点击“下一步”
    public static final String teacherNumberClickNext="teacher_number_click_next";
    //加载加入班级
    public static final String loadToJoinTheClass="load_to_join_the_class";
    //没有班级
    public static final String noClassButton="no_class_button";
    //如何加入班级帮助
    public static final String howLoadTheClassHelp="how_load_the_class_help";
    //弹框点击加入
    public static final String popupClickToJoin="popup_click_to_join";
    //弹框点击取消
    public static final String popupClickNotToJoin="popup_click_not_to_join";
    //添加老师成功
    public static final String addTeaterClickSuccess="add_teater_click_success";
    //加载输入验证码
    public static final String loadInputVerificationCode="load_input_verification_code";
    //注册完成
    public static final String completeRegistration="complete_registration";
    //加入班级
    public static final String classChangeSuccess="class_change_success";
    //加载StudyTab页面
    public static final String pageStudyTabLoadSuccess="page_studyTab_load_success";
    //自动下载完成&错误
    public static final String autoDownloadParentComplete="auto_download_parent_complete";
    public static final String autoDownloadParentError="auto_download_parent_error";
    //进入作业进度
    public static final String homeworkEnterProgress="homework_enter_progress";
    //退出作业
    public static final String homeworkQuitHomeworkInfo="homework_quithomework_info";
    /**
     * Spelled comfirm in the value, while its partner downloadDialogCancel spells cancel and not
     * concel like the other dialog cancel values.
     */
    public static final String downloadDialogConfirm = "download_dialog_comfirm";
    public static final String downloadDialogCancel = "download_dialog_cancel";
    //语文作业补做
    public static final String cardChineseHomeworkMakeUp="card_chinese_homework_make_up";
    //语文作业
    public static final String cardChineseHomework="card_chinese_homework";
    //Push打点
    public static final String notificationMessageReceiver="notification_message_receiver";
    //其他打点
    public static final String networkChange="network_change";
    public static final String clickToTakePhotos="click_to_take_photos";
    public static final String downloadFailed="download_failed";
    public static final String playFailure="play_failure";
    public static final String obtainParentalConsent="obtain_parental_consent";
    public static final String parentLogin="parent_login";
    public static final String jobFeedback="job_feedback";
    public static final String refreshButton="refresh_button";
    public static final String cardModelTest="card_model_test";
    //活动
    public static final String selfTaughtParadise="self_taught_paradise";
    public static final String popActivities="pop_activities";
    public static final String clickClose="click_close";
    public static final String clickOnTheButton="click_on_the_button";

    public static final String sdkTokenEw="m_Yt7HhJ39";
    public static final String sdkTokenEx="m_zg1K64aE";
    //用户中心页功能点击
    public static final String userFunctionClick="user_function_click";
    //个人中心页设置点击
    public static final String userSetClick="user_set_click";
    public static final String voiceModule="voice";


    //护眼
    public static final String sdkTokenFa="m_wpNByBJO";
    //护眼休息气泡打点
    public static final String protectEyeRestBubbleLoad="protecteye_restbubble_load";
    public static final String protectEyeRestBubblePageIconClick="protecteye_restbubble_pageicon_click";
    //护眼休息页打点
    public static final String protectEyeRestPageLoad="protecteye_restpage_load";
    public static final String protectEyeRestPageStayTime="protecteye_restpage_staytime";
    public static final String protectEyeRestPageMusicPlay="protecteye_restpage_music_play";
    public static final String protectEyeRestPageSkipClick="protecteye_restpage_skip_click";
    public static final String protectEyeRestPageSkipBubblePageIconClick="protecteye_restpage_skipbubble_pageicon_click";
    //护眼提醒页
    public static final String protectEyeRestLayerLoad="protecteye_restlayer_load";
    public static final String protectEyeRestLayerRestNowClick="protecteye_restlayer_restnow_click";
    //护眼家长页打点
    public static final String protectEyeParentControlPageLoad="protecteye_parentcontrolpage_load";
    //首页书架的点击
    public static final String mainPageBookshelfClick="mainpage_bookshelf_click";
    public static final String sdkTokenFm="m_mJOVpgSN";
    public static final String notificationReceiver="notification_receiver";
    public static final String notificationClick="notification_click";
    public static final String notificationShow="notification_show";
    public static final String notificationRightStatus="notification_right_status";
    /**
     * Holds the same text as messageTopic near the end, so the two fields compare equal as
     * strings.
     */
    public static final String messageEvent="message";
    public static final String alertEvent="alert";
    public static final String sdkTokenFt="m_6CvezTE0Fz";
    public static final String sdkTokenFu="o_gvKM5zcp5V";
    public static final String sdkTokenFv="o_c3AySlC0v8";
    public static final String sdkTokenFw="o_7bBqB1YkVQ";
    public static final String sdkTokenFx="o_wAsGGziQd5";
    public static final String sdkTokenFy="o_InF8HemlUE";
    public static final String sdkTokenFz="o_gzdpgxEdHP";
    public static final String pageStudyTabLoadError="page_studyTab_load_error";
    public static final String userAvatarClick="user_avatar_click";
    public static final String messageCenterClick="message_center_click";
    public static final String activityCenterClick="activity_center_click";
    /**
     * Holds the same text as mainHasHomework, so a receiver sees one key for both fields.
     */
    public static final String mainHasHomeworkTap="main_has_homework";
    /**
     * The value starts with bengin, so a text search for begin_homework does not find it.
     */
    public static final String beginHomeworkCardClick="bengin_homework_card_click";
    public static final String finishHomeworkCardClick="finish_homework_card_click";
    public static final String noHomeworkCardClick="no_homework_card_click";
    public static final String parentalConsentCardClick="parental_consent_card_click";
    public static final String studyToolsClick="study_tools_click";
    public static final String advertisementTipsLoad="advertisement_tips_load";
    public static final String advertisementTipsClick="advertisement_tips_click";
    public static final String pageHomeworkHistoryLoadSuccess="page_homework_history_load_success";
    public static final String cardIndexRequirementResult="card_index_requirement_result";
    public static final String firstPageLoadedTime="first_page_loaded_time";
    public static final String sdkTokenFp="o_zZFRJAxY";
    public static final String sdkTokenFq="o_IbJlXHvG";
    public static final String sdkTokenFr="o_NebMrfJ3";
    public static final String sdkTokenFs="o_i41XHi7H";
    /**
     * Distinct in value from sdkTokenFt despite the shared letters in the field name.
     */
    public static final String sdkTokenFtLower="o_PUg0f6NT";
    /**
     * sdkTokenFwLower and sdkTokenGhLower hold this same text, so any two of the three compare
     * equal.
     */
    public static final String sdkTokenFuLower="m_cm7nIMez";
    //OCR口算
    public static final String pageOcrArithmetic="page_ocr_arithmetic";
    /**
     * Holds the same text as sdkTokenFuLower just above.
     */
    public static final String sdkTokenFwLower="m_cm7nIMez";
    public static final String homeworkHelpClick="homework_help_click";
    public static final String homeworkHelpPageIconClick="homework_help_pageicon_click";
    public static final String homeworkHelpPageHelpIconClick="homework_help_page_helpicon_click";
    public static final String globalModule="global";
    /**
     * These twenty-six fields run Ga to Gz in name order, one per letter, and each value in this
     * run differs from all the others.
     */
    public static final String sdkTokenGa="o_cKSlGGKxUj";
    public static final String sdkTokenGb="o_QOvBd0VaC4";
    public static final String sdkTokenGc="o_6fCQyyYz66";
    public static final String sdkTokenGd="o_Qjdor0Ee5P";
    public static final String sdkTokenGe="o_Z529rGuk4d";
    public static final String sdkTokenGf="o_WSIkqC84WG";
    public static final String sdkTokenGg="o_7cBVWFGAKl";
    public static final String sdkTokenGh="o_qJ9QI9VL88";
    public static final String sdkTokenGi="o_ZhvRcOXqy9";
    public static final String sdkTokenGj="o_8JmXIwKtbv";
    public static final String sdkTokenGk="o_bC3fWWvn0t";
    public static final String sdkTokenGl="o_OOFU5l4ZxH";
    public static final String sdkTokenGm="o_l6ko0g24m0";
    public static final String sdkTokenGn="o_Nf2C7r4X6n";
    public static final String sdkTokenGo="o_frGz1uO7kv";
    public static final String sdkTokenGp="o_g254UzAQur";
    public static final String sdkTokenGq="o_ervOMjcGNw";
    public static final String sdkTokenGr="o_kdI9PGQWPH";
    public static final String sdkTokenGs="o_bGD2dOVVDX";
    public static final String sdkTokenGt="o_L6ZdLhMwsz";
    public static final String sdkTokenGu="o_oKEAudngOA";
    public static final String sdkTokenGv="o_vwj9ddJjoy";
    public static final String sdkTokenGw="o_S43Fd3Pj9j";
    public static final String sdkTokenGx="o_gg8r52apUK";
    public static final String sdkTokenGy="o_aJa1lPRaZI";
    public static final String sdkTokenGz="o_yE3YnXHTi6";


    /**
     * This Lower-suffixed Ga to Gk run holds values unrelated to the unsuffixed Ga to Gk fields
     * above; sdkTokenGhLower repeats the value of sdkTokenFuLower.
     */
    public static final String sdkTokenGaLower="o_wgaYPiCfk7";
    public static final String sdkTokenGbLower="o_DWSbZp4dZD";
    public static final String sdkTokenGcLower="o_ZEoMFp736X";
    public static final String sdkTokenGdLower="o_mu5fuYl3u7";
    public static final String sdkTokenGeLower="o_HCIGXCXq4O";
    public static final String sdkTokenGfLower="o_bTo8TlO9Ck";
    public static final String sdkTokenGgLower="o_KgXmjqiiOz";
    public static final String sdkTokenGhLower="m_cm7nIMez";
    public static final String sdkTokenGiLower="o_V5TC6P3R4r";
    public static final String sdkTokenGjLower="o_u3Kyxa1OLa";
    public static final String sdkTokenGkLower="o_4KAjXQ5yCI";
    //新作业卡片
    public static final String customConfirmViewTopicClick="custom_confirm_viewtopic_click";

    //顶部介绍弹出层提交
    public static final String customConfirmSubmitCard="custom_confirm_submitcard";
    //确认收取作业卡片页
    public static final String customCardPageShow="custom_cardpage_show";
    //学习工具展示
    public static final String studyToolsShow="study_tools_show";
    public static final String appLog="app_log";
    //主观题讲解弹出层
    public static final String customConfirmShow="custom_confirm_show";

    //主观题讲解弹出层提交
    public static final String customConfirmSubmitClick="custom_confirm_submit_click";

    /**
     * This Upper-suffixed Gs to Gz run differs in value from the plain Gs to Gz fields above.
     */
    public static final String sdkTokenGsUpper="m_iI0EZWyWPK";
    public static final String sdkTokenGtUpper="o_elPeaQlHDL";
    public static final String sdkTokenGuUpper="o_ujMW98nAb5";
    public static final String sdkTokenGvUpper="o_OU2UzXANdZ";
    public static final String sdkTokenGwUpper="o_0etfLM4Ewa";
    public static final String sdkTokenGxUpper="o_mPRjSOGRiT";
    public static final String sdkTokenGyUpper="o_IKnAKRSqIj";
    public static final String sdkTokenGzUpper="o_Hgd5RI3JVT";

    public static final String classModule="class";
    //习惯养成
    //④学生展示宝的点赞
    public static final String habitFormationStuShowGainLikeClick="habitformation_stushowgain_like_click";
    //①学习记录页展示
    public static final String habitFormationRecordShow="habitformation_record_show";

    //②学习任务tab页展示
    public static final String habitFormationTaskShow="habitformation_task_show";
    //②学习任务tab页分享按钮点击
    public static final String habitFormationTaskShareClick="habitformation_task_share_click";
    //②学习任务tab页日历按钮点击
    public static final String habitFormationTaskCalendarClick="habitformation_task_calendar_click";
    //②学习任务tab页领取展示宝按钮点击
    public static final String habitFormationTaskShowGainClick="habitformation_task_showgain_click";
    //②学习任务tab页查看详情按钮点击
    public static final String habitFormationTaskViewDetailClick="habitformation_task_viewdetail_click";


    //③积分排行榜tab页展示
    public static final String habitFormationRankShow="habitformation_rank_show";

    //⑤全班一次性领取展示宝
    public static final String habitFormationSingleGainShow="habitformation_singlegain_show";

    //⑥生成海报
    public static final String habitFormationPosterShow="habitformation_poster_show";
    public static final String habitFormationPosterSaveClick="habitformation_poster_save_click";
    public static final String habitFormationTeacherCommentShow="habitformation_teachercomment_show";

    //⑦开启任务
    public static final String habitFormationTaskOpenShow="habitformation_task_open_show";
    public static final String habitFormationTaskOpenClick="habitformation_task_open_click";
    //⑦开启任务 提交页
    public static final String habitFormationTaskSubmitStartPartClick="habitformation_tasksubmit_startpart_click";
    public static final String habitFormationTaskSubmitStartLearnShow="habitformation_tasksubmit_startlearn_show";
    public static final String habitFormationTaskSubmitStartLearnClick="habitformation_tasksubmit_startlearn_click";

    //⑨查看详情后领取展示宝
    public static final String habitFormationStuShowGainViewDetailClick="habitformation_stushowgain_viewdetail_click";
    public static final String sdkTokenHs="m_wZiG7ZB0";
    public static final String customDownloadVideoClick="custom_downloadvideo_click";
    public static final String sdkTokenHu="m_5qNdyQ1Y11E";
    /**
     * These three values use capitalised words joined by underscores, unlike the lowercase
     * snake_case of most values, so a lowercase key would not match them with equals.
     */
    public static final String writePictureResultPageLoad="WritePictureResult_PageLoad";
    public static final String writePictureResultMoreEvaluationClick="WritePictureResult_MoreEvaluation_click";
    public static final String writePictureResultSubmitAgainClick="WritePictureResult_SubmitAgain_click";
    public static final String homeSwitchClick="home_switch_click";
    public static final String setSwitchClick="set_switch_click";

    public static final String sdkTokenHaLower="o_ypq85x79ka";
    public static final String sdkTokenHbLower="o_LYeRsHEqDm";
    public static final String sdkTokenHcLower="o_9GSOz8QcPO";
    public static final String sdkTokenHdLower="o_wzWZOkFx9a";
    public static final String sdkTokenHeLower="o_NZaxAnV4SQ";
    public static final String sdkTokenHfLower="o_2eAGHF2UIv";
    public static final String sdkTokenHgLower="o_uh3fQU9n6u";
    public static final String sdkTokenHhLower="o_mMjqWeahON";
    public static final String sdkTokenHiLower="o_5UmOHhPbRy";
    public static final String sdkTokenHjLower="o_4zFxUExvXM";
    public static final String sdkTokenHkLower="m_iYnKzVWf4l";
    public static final String sdkTokenHlLower="o_26Il2WqpIt";
    public static final String sdkTokenHmLower="o_CmTUbk4wYk";
    public static final String customStudentVideoUploadConfirm="custom_studentvideoupload_confirm";
    public static final String customConfirmFirstSubmitClick="custom_confirm_firstsubmit_click";
    public static final String customConfirmSubmitSuccess="custom_confirm_submit_success";
    //更多作业
    public static final String homeworkCardMoreShow="homework_card_more_show";
    public static final String homeworkCardMoreClick="homework_card_more_click";
    //更多作业页面
    public static final String homeworkListPageShow="homework_listpage_show";
    public static final String homeworkListPageClick="homework_listpage_click";
    /**
     * Distinct in value from sdkTokenHu above despite the shared letters in the field name.
     */
    public static final String  sdkTokenHuLower ="m_9BJpFcmA4v";

    /**
     * These continue the habitformation_ group above; habitformation_tasksubmit_ is also a prefix
     * of the startpart and startlearn values there.
     */
    public static final String  habitFormationTaskSubmitShow="habitformation_tasksubmit_show";
    public static final String  habitFormationTaskSubmitSubmitClick="habitformation_tasksubmit_submit_click";
    public static final String  habitFormationTaskSubmitSendSuccess="habitformation_tasksubmit_sendsuccess";
    public static final String  habitFormationStuShowGainShow="habitformation_stushowgain_show";
    public static final String  habitFormationStuShowGainClassActionClick="habitformation_stushowgain_classaction_click";

    /**
     * The bare word register also starts register_success and the other register_ values, so a
     * startsWith test groups them with it.
     */
    public static final String registerFlow="register";

    /**
     * The switch_ and administration_ values end in _click or _loadedsuccess, the latter written
     * as one word.
     */
    public static final String logoutClearLoginClick="logout_clearlogin_click";
    public static final String switchLoadedSuccess="switch_loadedsuccess";
    public static final String switchBackClick="switch_back_click";
    public static final String switchAdministrationClick="switch_administration_click";
    public static final String switchChildInformationClick="switch_childinformation_click";
    public static final String switchAddClick="switch_add_click";
    public static final String administrationLoadedSuccess="administration_loadedsuccess";
    public static final String administrationBackClick="administration_back_click";
    public static final String administrationRemoveClick="administration_remove_click";
    public static final String administrationConfirmClick="administration_confirm_click";
    public static final String  sdkTokenIkLower="m_at1k2pMAUf";
    public static final String  sdkTokenIlLower="o_M3yNBPTlgS";
    public static final String  sdkTokenImLower="o_cuVWFHEbVX";
    public static final String sdkTokenInLower="o_XR1Muwoqkv";
    public static final String sdkTokenIoLower="o_MX68s3IuaZ";
    public static final String sdkTokenIpLower="o_p7Yb5sfg0e";


    //注册登录
    public static final String loginModule="login";
    public static final String passwordFind="password_find";

    /**
     * user also starts the values of userInfo and userSet, user_info and user_set, and the
     * user_..._click values, so only equals separates the module name from them.
     */
    public static final String userModule="user";
    public static final String userInfo="user_info";
    public static final String userSet="user_set";
    public static final String updateModule="update";


    //作业报告
    public static final String homeworkTime="homework_time";
    /**
     * homework is the first word of many values here, such as homework_time, homework_parent and
     * the homework_..._push_ values, so only equals separates the module name from them.
     */
    public static final String homeworkModule="homework";
    public static final String homeworkParent="homework_parent";
    public static final String autoDownload="auto_download";

    //积分和奖励
    public static final String integralAndReward="integralandreward";

    public static final String yzsAudioError="yzs_audio_error";
    public static final String yzsAudioStop="yzs_audio_stop";

    //消息中心
    public static final String messageTopic ="message";

    //趣味配音打点
    public static final String walkmanModule="walkman";
    public static final String learningRecord="learningrecord";

    public static final String eyeshieldModule="eyeshield";


}
