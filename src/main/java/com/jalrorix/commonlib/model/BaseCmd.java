/*
 * Defines command strings as public static final String constants, plus one mutable public field,
 * command, that every subclass inherits. The class declares no methods and, being abstract, can
 * only be instantiated through a subclass. Each constant is a compile-time string literal, so
 * javac copies its value into every class that reads it; changing a value here means recompiling
 * those classes too. Some constants share a value, and many values are prefixes or tails of
 * others, so matching must compare whole strings with equals rather than startsWith, endsWith or
 * contains.
 */
package com.jalrorix.commonlib.model;

/**
 * Abstract with no abstract members, so it acts only as a common supertype: each subclass gets the
 * constants and the command field without redeclaring them.
 */
public abstract class BaseCmd {

    /**
     * The value "register" is the tail of CMD_UNREGISTER's "unregister" and the start of
     * CMD_OPEN_MAIN's "register_open_main", so an endsWith or startsWith test on it would also
     * match those commands.
     */
    public static final String CMD_REGISER = "register";
    public static final String CMD_UNREGISTER = "unregister";
    /**
     * openurl, opentab, openview and closeview are lowercase with no separators, unlike the
     * underscore style of most later values; String.equals is case-sensitive, so the exact
     * spelling matters.
     */
    public static final String CMD_OPEN_URL = "openurl";
    public static final String CMD_OPEN_TAB = "opentab";
    public static final String CMD_OPEN_VIEW = "openview";
    public static final String CMD_CLOSE_VIEW = "closeview";
    public static final String CMD_REFRESH_VIEW = "refreshview";
    /**
     * A different value from CMD_CHANGE_WEB_TITLE's "changetitle", even though both contain
     * "title"; under exact comparison they are two separate commands.
     */
    public static final String CMD_TITLE_CHANGED = "titlechanged";
    /**
     * Shares the notice_policy ending with CMD_NOTICE_POLICY's "vschool_notice_policy" but is a
     * separate value, so a suffix test would not tell them apart.
     */
    public static final String CMD_CHANGE_NOTICE_POLICY = "change_app_notice_policy";
    public static final String CMD_CHANGE_TAB_NAME = "change_tab_show";
    public static final String CMD_CHANGE_WEB_TITLE = "changetitle";
    /**
     * One of the mixed-case values, along with openApp, showLoginView, webNeedLogin and
     * scanQRCode; because equals respects case, "openpicturebook" would not match it.
     */
    public static final String CMD_OPEN_PICTURE_BOOK = "openPictureBook";
    public static final String CMD_SET_READ = "set_is_read";

    public static final String CMD_WEB_MENU = "show_menu_action";
    public static final String CMD_BOOK_SHORTCUT = "book_shortcut";
    public static final String CMD_BEGIN_APPLICATE = "beginApplicate";

    /**
     * Ends with CMD_SIGN's value "sign", so only a full equals comparison keeps the two commands
     * apart.
     */
    public static final String CMD_APP_SIGN = "appsign";
    public static final String CMD_IMG_CHOOSE = "imgchoose";
    /**
     * Begins with the whole value of CMD_IMG_CHOOSE, so a startsWith("imgchoose") check would
     * accept both the request string and this reply string.
     */
    public static final String CMD_IMG_CHOOSE_RET = "imgchoosedret";
    public static final String CMD_IMG_UPLOAD = "imgpathupload";
    public static final String CMD_START_RECORD = "startrecord";
    public static final String CMD_END_RECORD = "endrecord";
    public static final String CMD_SHOW_ALERT = "showalert";
    /**
     * "request" is the start of CMD_DY_REQUEST_ACTION's "request_action" and part of
     * CMD_NATIVE_ACTIONS's "request_native_actions", so whole-string comparison is needed here
     * too.
     */
    public static final String CMD_REQUEST = "request";
    public static final String CMD_APP_LOGIN = "applogin";
    public static final String CMD_OPEN_APP = "openApp";

    public static final String CMD_GET_BOOK = "getbook";
    public static final String CMD_ADD_BOOK = "addbookshelf";
    /**
     * Differs from CMD_ADD_BOOK's "addbookshelf" in both wording and separators; the two constants
     * name different commands.
     */
    public static final String CMD_ADD_BOOK_2_LOCAL = "add_my_book_shelf";
    public static final String CMD_FREECLICK = "freeclick";
    public static final String CMD_SEARCH_CONTROL = "searchcontrol";
    public static final String CMD_MENU_CONTROL = "menucontrol";
    public static final String CMD_STATUSBAR_CONTROL = "statusbarcontrol";
    public static final String CMD_BACK_CONTROL = "backcontrol";
    public static final String CMD_PLAYOPERATE = "playoperate";
    public static final String CMD_PLAYCONTROL = "playcontrol";
    public static final String CMD_FREEAUDIO = "freeaudio";
    /**
     * All three values in this group end in support_pay, so a suffix test cannot distinguish them;
     * query_support_pay is not a substring of query_all_support_pay.
     */
    public static final String CMD_ALL_PAY = "query_all_support_pay";
    public static final String CMD_ALL_PAY_RET = "client_support_pay";
    public static final String CMD_CHECK_PAY = "query_support_pay";
    public static final String CMD_LBS = "getcurposition";

    public static final String CMD_REGTOKEN = "regtoken";
    public static final String CMD_TAPE = "tape";
    public static final String CMD_KEFU = "kefu";
    /**
     * Has the same value as CMD_OPEN_CACHEDIR, so either constant produces an identical string,
     * and a switch over command strings can list only one of them because duplicate case labels do
     * not compile.
     */
    public static final String CMD_OPENCACHEDIR = "opencachedir";
    /**
     * Ends with CMD_TAPE's value "tape"; an endsWith or contains check would match both.
     */
    public static final String CMD_OPENTAPE = "opentape";
    public static final String CMD_OPENFILE = "openfile";
    public static final String CMD_OPENCLOCK = "openclock";
    public static final String CMD_OPENJXB = "openjxb";
    public static final String CMD_DOWNLOAD = "download";
    public static final String CMD_CLICKREAD = "clickread";
    /**
     * Ends with CMD_CLICKREAD's value, in the same way that opentape ends with tape.
     */
    public static final String CMD_OPENCLICKREAD = "openclickread";
    public static final String CMD_PIC_OPENBOOK = "openMyBook";
    public static final String CMD_PIC_REFRESHBOOK = "refreshMyBook";
    public static final String CMD_MOB_CLICK = "mobclick";
    public static final String CMD_TA_CLICK = "tga_event";
    public static final String CMD_HIDE_INTERRUPT = "hideview";
    /**
     * Differs from CMD_SHOW_MENU_TIPS's "show_menu_tips" and has no underscore; the two are not
     * interchangeable.
     */
    public static final String CMD_SHOW_TIPS = "showtips";
    public static final String CMD_COIN_TIP = "cointips";
    public static final String CMD_SENDMESSAGE = "sendmessage";
    public static final String CMD_NOTIFICATION = "notify";
    /**
     * Ends with CMD_NOTIFICATION's "notify", so only exact matching separates clearing from
     * notifying.
     */
    public static final String CMD_CLEAR_NOTIFICATION = "clear_notify";
    /**
     * The other constants with PAY in their names use unrelated forms (chinapay, wxpayReq,
     * hwpayReq, huaweichn), so no shared prefix or suffix groups them.
     */
    public static final String CMD_PAY = "alipay";
    public static final String CMD_UNION_PAY = "chinapay";
    public static final String CMD_PAYSUCCESS = "paysuccess";
    public static final String CMD_SIGN = "sign";
    public static final String CMD_MESSAGE = "message";
    /**
     * Ends with CMD_MESSAGE's value "message", as CMD_SENDMESSAGE's "sendmessage" does too.
     */
    public static final String CMD_CS_MESSAGE = "cs_message";
    public static final String CMD_NEW_BOOKCASE = "new_bookcase";
    public static final String CMD_APP_DOWNLOAD = "app_download";
    public static final String CMD_APP_ANIMATION = "appanimation";
    public static final String CMD_APP_ACTION = "app_action";
    public static final String CMD_APP_POPUP = "app_popup";
    public static final String CMD_APP_READY_SUCC = "app_ready_succ";
    public static final String CMD_LOGINSTATUS = "loginstatus";
    /**
     * Not the same as CMD_IMG_UPLOAD's "imgpathupload"; the two constants coexist with different
     * values.
     */
    public static final String CMD_IMGUPLOAD = "imgupload";
    /**
     * Starts with the full value of CMD_IMGUPLOAD, following the same shape as the imgchoose and
     * imgchoosedret pair.
     */
    public static final String CMD_IMGUPLOAD_RET = "imguploadret";
    public static final String CMD_WORKSUPLOAD = "worksupload";
    public static final String CMD_NOTICE_POLICY = "vschool_notice_policy";
    public static final String CMD_WORKSUPLOAD_RET = "worksuploadresult";
    public static final String CMD_CMCC = "cmcc_vertify";
    public static final String CMD_OPEN_SCANNER = "computeruser";
    /**
     * Shares the value postscanQRCode with CMD_SCANNER_CALLBACK, so a received string cannot show
     * which of the two constants the sender used.
     */
    public static final String CMD_OPEN_SCANNER_RET = "postscanQRCode";
    /**
     * Is the tail of postscanQRCode and differs from CMD_SCAN_QR_CODE's "nblocalScanQrCode", which
     * also writes Qr in a different case.
     */
    public static final String CMD_SCANNER = "scanQRCode";
    public static final String CMD_SCANNER_CALLBACK = "postscanQRCode";
    public static final String CMD_OPEN_CIRCLE = "open_social_zone_page"; //打开小区
    /**
     * Is the start of CMD_OPEN_BOOK_GROUP's "openbookgroup", so prefix matching on it would catch
     * both.
     */
    public static final String CMD_OPEN_BOOK = "openbook";
    /**
     * Differs from CMD_PLAY_AUDIO's "play_audio" only by the underscore; String.equals treats them
     * as different commands.
     */
    public static final String CMD_PLAYAUDIO = "playaudio";
    public static final String CMD_PHOTO = "view_photos";
    public static final String CMD_PDF = "pdfshare";
    public static final String CMD_GRADE_SELECTED = "update_selected_grade";
    public static final String CMD_AREA_SELECTED = "update_selected_area";
    public static final String CMD_UPDATE_CONTACT = "updatecontacts";
    /**
     * Starts with the whole value of CMD_UPDATE_CONTACT, followed by "result".
     */
    public static final String CMD_UPDATE_CONTACT_RET = "updatecontactsresult";
    public static final String CMD_LOGIN_IM = "login_im";
    public static final String CMD_OPENIM = "openim";
    /**
     * Consists of CMD_OPENIM's value followed by _grp.
     */
    public static final String CMD_OPENIM_GRP = "openim_grp";
    public static final String CMD_QUIT_IM_GRP = "quit_im_grp";
    public static final String CMD_DEL_IM = "del_imfriend";
    /**
     * Is CMD_LBS's "getcurposition" with get replaced by post.
     */
    public static final String CMD_LBS_RET = "postcurposition";
    public static final String CMD_START_AUDIO_SCORE = "startaudioscore";
    public static final String CMD_END_AUDIO_SCORE = "endaudioscore";
    public static final String CMD_HIDE_AUDIOSCORE = "hideaudioscore";
    /**
     * "audioscore" appears inside startaudioscore, endaudioscore, hideaudioscore and
     * audioscoreinit, so only an exact match selects this command; open_audio_score uses
     * underscores instead.
     */
    public static final String CMD_AUDIOSCORE = "audioscore";
    public static final String CMD_AUDIO_SCORE_INIT = "audioscoreinit";
    public static final String CMD_OPEN_AUDIO_SCORE = "open_audio_score";
    public static final String CMD_QUERY_CSMSG = "query_csmsg";
    public static final String CMD_UPLOAD_DNSINFO = "uploaddnsinfo";
    public static final String CMD_REPORT_STUDY_TIME = "report_study_time";
    public static final String CMD_REFRESH_USER = "refresh_user_info";
    /**
     * Differs from CMD_REFRESH_USER's "refresh_user_info" by one letter; the two constants are
     * separate commands, and a string compare never equates them.
     */
    public static final String CMD_reflesh_user_info = "reflesh_user_info";
    public static final String CMD_OPEN_BOOK_CATEGORY = "open_reading_list";
    public static final String CMD_UPLOAD_LOG = "uploadlog";
    public static final String CMD_CREATOR_ZONE = "creator_zone";//打开创作人页面
    public static final String CMD_SYNC_PAGE_INFO = "sync_page_info";//h5传递信息
    public static final String CMD_SEND_WISH = "sendwish";//炫耀面板
    public static final String CMD_SAVE_CONFIG = "user_config";
    /**
     * Is CMD_SAVE_CONFIG's value with query_ in front; the view_config and query_view_config pair
     * below has the same shape.
     */
    public static final String CMD_QUERY_CONFIG = "query_user_config";
    public static final String CMD_SAVE_VIEW_CONFIG = "view_config";
    public static final String CMD_QUERY_VIEW_CONFIG = "query_view_config";
    public static final String CMD_SHOW_LOGIN_VIEW = "showLoginView";
    public static final String CMD_STATUSBARHEIGHT = "statusBarHeight";
    public static final String CMD_CLOSE_CALENDAR = "closeCalendar";
    public static final String CMD_OPEN_MAIN = "register_open_main";
    public static final String CMD_LIVE = "enter_live_room";
    public static final String CMD_LIVE_REPLAY = "enter_live_replay";
    public static final String CMD_CONTEXT = "context";
    public static final String CMD_CLASS_SCHEDULE = "class_schedule";
    public static final String CMD_USER_BIND_NEW_PHONE = "refresh_userlogin"; //绑定新手机后刷新新用户信息
    public static final String CMD_ALERT_MEMBER = "alert_member";
    public static final String CMD_REFRESH_ENGINE = "refresh_engine";
    public static final String CMD_JUMP_PAGE = "jump_page"; //webviewjs跳转原生页面
    public static final String CMD_JUMP_ORAL_RESULT = "jump_oral_result";

    public static final String CMD_DY_MORE_BOOK_LIST = "open_crr_list";
    /**
     * Unlike the other constants, these two names lack the CMD_ prefix, so a search for CMD_ names
     * misses them.
     */
    public static final String GET_GRP_UNREAD = "get_grp_unread";
    public static final String GET_STUDY_TIME = "get_study_time";

    public static final String CMD_OPEN_AUDIO_LIST_VIEW = "open_audio_list_view";//引擎点读页面引擎列表页面，点击进入新页面
    public static final String CMD_OPEN_VIDEO_LIST_VIEW = "open_video_list_view";//引擎点读页面引擎列表页面，点击进入新页面
    public static final String CMD_SAVE_IMG = "save_picture";//保存大图
    /**
     * Starts with CMD_SAVE_IMG's value save_picture, followed by _results.
     */
    public static final String CMD_SAVE_IMG_RET = "save_picture_results";
    public static final String CMD_SCREEN_SHOT = "screenshot";//截屏
    public static final String CMD_OPEN_MARKET = "open_market";//底部tab打开应用市场
    public static final String CMD_WX_CUSTOMER_SERVICE = "openwx_customer_servicechat";

    public static final String CMD_OPEN_VIDEO_PUNCH_DETAIL = "open_video_punch_detail";//原生打卡详情页
    public static final String CMD_OPEN_TOOLS = "opentools";//跳转工具页
    /**
     * Ends with CMD_OPEN_MARKET's value open_market, so a suffix test would match both.
     */
    public static final String CMD_DY_OPEN_MARKET = "dy_open_market";//打开市场页
    public static final String CMD_OPEN_GAME_PVP = "open_game_pvp_mode";//打开pvp游戏
    public static final String CMD_OPEN_GAME = "open_game_normal_mode";//打开普通模式游戏
    public static final String CMD_REFRESH_GAME = "refresh_game_dailytask_progress";//刷新游戏每日任务
    public static final String CMD_REFRESH_CLICK = "refresh_clickread_dailytask_progress";//刷新点读每日任务
    public static final String CMD_OPEN_CHANGE_PHONE = "openchangephoneview";
    public static final String CMD_REFRESH_MAIN = "refresh_main_page";
    public static final String CMD_OPEN_POSTER_SHARE = "open_poster_share";
    public static final String CMD_OPEN_DEVICE_SETTING = "open_device_setting";//打开设备设置页面
    public static final String CMD_OPEN_FEED_BACK = "gotoFeedback";//打开反馈页面
    public static final String CMD_OPEN_PRIVACY_SETUP = "privacy_setup";//打开隐私设置
    public static final String CMD_PLAY_SHORT_VIDEO = "play_short_video";//播放快讲视频

    public static final String CMD_OPEN_LOGIN = "openloginview";//打开登录界面

    public static final String CMD_OPEN_E_BOOK = "open_e_book";//跳转电子书播放入口
    public static final String CMD_OPEN_SHORT_VIDEO = "open_short_video";//跳转快讲入口
    public static final String CMD_OPEN_BOOK_LIST = "open_book_list";//跳转电子书列表页
    public static final String CMD_SET_PUSH_TAG = "set_push_tag";//设置推送标签

    public static final String CMD_PLAY_VIDEO = "play_video";//webview请求原生播放视频
    public static final String CMD_PAUSE_VIDEO = "pause_video";//webview请求原生停止播放视频
    /**
     * A separate value from CMD_PLAY_VIDEO's "play_video": the word order and the underscore both
     * differ.
     */
    public static final String CMD_VIDEO_PLAY = "videoplay";
    public static final String CMD_SHOW_GROWTH_ENERGY_INTRO = "show_growth_energy_intro";//webview请求原生显示玩值说明界面

    public static final String CMD_BACK_SHOW_CONTROL = "backshowcontrol";
    public static final String CMD_HINT_WEBVIEW_BACKBT = "dy_show_back_btn";

    public static final String CMD_REFRESH_HTML = "refresh_html";//刷新HTML

    public static final String CMD_OPEN_SETTING_ALL = "setting_all";//所有设置界面
    public static final String CMD_CHECK_DOWNLOAD = "check_downloadresoure";//检测下载

    public static final String CMD_OPEN_BOOK_GROUP = "openbookgroup";
    public static final String CMD_Dy_JUMP_PAGE_ID = "jump_book_page";
    public static final String CMD_DY_LOGIN_AND_SEND_SESSION_ID = "webNeedLogin";//webview 做了错误页返回拦截，当需要登陆时，跟原生
                                                                                //要SessionID
    public static final String CMD_DY_REQUEST_ACTION = "request_action";//h5请求原生退出登录 刷新用户信息 打开h5的动作
    public static final String CMD_DY_ALL_TASK = "dy_all_task";//打开作业列表
    public static final String CMD_DY_ORDER_LIST = "dy_order_list";//打开订单列表
    public static final String CMD_DY_USER_GROWTH = "dy_user_growing";
    public static final String CMD_DY_WX_SHARE = "dy_wxshare";
    public static final String CMD_DY_LISTEN_BOOK_LIST = "dy_listen_book_list";
    public static final String CMD_DY_OPEN_KEYBOARD = "dy_open_keyboard";
    public static final String CMD_DY_LISTEN_SEARCH = "listen_search";
    public static final String CMD_DY_CHANGE_GRADE = "change_grade";
    public static final String CMD_DY_OPEN_CLOCK_IN = "open_clock_in";  /*打开打卡列表页*/
    public static final String CMD_DY_OPEN_EXERCISE_CAMERA = "open_exercise_camera";/*打卡多选题界面*/
    public static final String CMD_DY_OPEN_MSGCENTER_PAGE = "open_message_page";/*消息中心页面*/
    public static final String CMD_DY_OPEN_CAREGORY_EXERCISE = "dy_open_category_exercise";/*打开分类别界面*/
    public static final String CMD_DY_OPEN_TIMER_PAGE = "open_timer_page";/*打开专注计时界面*/
    public static final String CMD_NB_LOCAL_SCAN_QR_RESULTCODE = "nblocalScanQrResultCode";//扫码结果
    public static final String CMD_NATIVE_CONNECT_SERVICE = "native_connect_service";//联系我
    public static final String CMD_DY_CLOCK_CALENDAR = "dy_clock_calendar";
    public static final String CMD_TAKE_NOTES_GUIDE = "take_notes_guide";//整理笔记
    public static final String CMD_QUERY_SYSTEM_MESSAGE = "querysys";
    public static final String CMD_DY_ORDER_DETAIL = "dy_order_detail";
    public static final String CMD_NATIVE_ACTIONS = "request_native_actions";
    public static final String CMD_CLOSE_VIEW_ALL = "closeall";
    public static final String CMD_WX_AUTH = "wxoauthReq";
    /**
     * Differs from CMD_WX_AUTH only in its Req or Rsp ending, with that exact capitalisation.
     */
    public static final String CMD_WX_AUTH_RET = "wxoauthRsp";
    /**
     * CMD_DY_WX_SHARE's value dy_wxshare ends with this one.
     */
    public static final String CMD_GET_WXSHARE_CONTENT = "wxshare";
    public static final String CMD_WEBVIEW_POP = "webview_popup";
    public static final String CMD_ACTIONS = "actions";
    public static final String CMD_APP_REFRESH = "app_refresh";
    public static final String CMD_MODIFY_PHONE_NUMBER = "modifyPhoneNumber";
    public static final String CMD_WX_PAY = "wxpayReq";
    public static final String CMD_GET_HW_TOKEN = "get_hw_token";
    public static final String CMD_OPEN_DEVICE_NET_SETTING = "open_device_net_setting";//打开设备联网设置页面
    public static final String CMD_OPEN_PUNCH_LIST = "open_punch_list";
    public static final String CMD_NATIVE_GROWTH_ENERGY = "native_home_fish_energy_show";
    public static final String CMD_REFRESH_BOOKTOKEN = "refresh_booktoken";
    public static final String CMD_OPEN_BIND_PHONE = "openbindphoneview";
    public static final String CMD_QUERY_STUDY = "query_study_state";
    public static final String CMD_GET_NEWMEDAL = "get_new_medal";
    public static final String CMD_OPEN_CHANGE_PWD = "openchangepwdview";
    public static final String CMD_HWPAYREQ = "hwpayReq";
    public static final String CMD_CHECK_VOCAB = "check_vocab_unit";//检查单词本
    public static final String CMD_UPDATE_ALERT_HEIGHT = "update_alert_height";//更新弹窗高度
    public static final String CMD_UPDATE_ALERT_INFO = "update_alert_info";
    public static final String CMD_CHANGE_PASSWORD = "change_password";//原生设置登录密码
    public static final String CMD_PLAY_SOUND = "play_effect_audio";//播放音效
    public static final String CMD_DY_SCAN = "dy_scan";//打开扫一扫
    public static final String CMD_SWITCH_MEMBER = "switch_member";//切换开通会员页面
    public static final String CMD_GROWTH_ENERGY = "user_growth_energy_get";
    public static final String CMD_MYORDERBOOK = "myorderbook";//开启我的书本
    public static final String CMD_SHOW_WEB_DIALOG = "show_popup";//加载页面弹窗
    public static final String CMD_CLOSE_WEB_DIALOG = "close_popup";//加载页面关闭弹窗
    public static final String CMD_REMOVE_DIALOG = "cancel_dialog";
    public static final String CMD_VIDEO_PREVIEW = "activity_video_preview";//jsbridge open 视频预览(拼接前的视频）
    public static final String CMD_VIDEO_EDITED = "activity_video_edited";//jsbridge open 视频编辑界面
    public static final String CMD_VIDEO_CHECK = "video_check"; //jsbridge call h5视频审核提交界面
    public static final String CMD_VIDEO_DUB = "video_dub"; //jsbridge call h5视频配音
    public static final String CMD_DETECT_DEVICE = "eq_test"; //检测设备
    public static final String CMD_AUDIO_UPLOAD = "audioupload";//语音上传
    public static final String CMD_FLUTTER_OPEN_NATIVE = "flutter_open_native";
    public static final String CMD_FLUTTER_OPEN_FLUTTER = "flutter_open_fluttr";
    public static final String CMD_FLUTTER_OPEN_POPUP = "flutter_open_popup";
    public static final String CMD_NATIVE_OPEN_NATIVE = "native_open_native";
    public static final String CMD_NATIVE_OPEN_FLUTTER = "native_open_flutter";
    /**
     * flutter_open is the start of flutter_open_native, flutter_open_fluttr and
     * flutter_open_popup, so prefix matching on it would take in all four.
     */
    public static final String CMD_FLUTTER_OPEN = "flutter_open";
    public static final String CMD_HUAWEI_CHN_PAY = "huaweichn";
    public static final String CMD_CORRECT_SOUND_INIT = "correct_sound_init";
    public static final String CMD_CORRECT_SOUND_DURATION = "correct_sound_duration";
    public static final String CMD_CORRECT_SOUND_START = "correct_sound_start";
    public static final String CMD_CORRECT_SOUND_REPORT = "correct_sound_report";
    public static final String CMD_CORRECT_SOUND_END = "correct_sound_end";
    public static final String CMD_CORRECT_SOUND_CANCEL = "correct_sound_cancel";
    public static final String CMD_CORRECT_SOUND_RESULT = "correct_sound_result";//原生接收的
    /**
     * Begins with CMD_CORRECT_SOUND_INIT's value, just as correct_sound_report_result begins with
     * CMD_CORRECT_SOUND_REPORT's.
     */
    public static final String CMD_CORRECT_SOUND_INIT_RESULT = "correct_sound_init_result";
    public static final String CMD_CORRECT_SOUND_REPORT_RESULT = "correct_sound_report_result";
    public static final String CMD_SHOW_READ_MEDAL = "show_read_medal";
    public static final String CMD_PLAY_INFO = "notify_play_info";
    public static final String CMD_CLOSE_VIEW_TABS = "closeViewTabs";
    /**
     * Shares the nblocalScanQr start with CMD_NB_LOCAL_SCAN_QR_RESULTCODE's
     * "nblocalScanQrResultCode"; only an exact compare separates them.
     */
    public static final String CMD_SCAN_QR_CODE= "nblocalScanQrCode";
    public static final String CMD_PLAY_BG_MUSIC = "play_background_audio";
    public static final String CMD_CONTROL_BG_MUSIC = "control_background_audio";
    public static final String CMD_ACCOUNT_DELETION = "account_deletion";
    public static final String CMD_PAUSE_PACKAGE = "pausepackage";
    /**
     * openpopup and closepopup have no underscore, unlike show_popup and close_popup on
     * CMD_SHOW_WEB_DIALOG and CMD_CLOSE_WEB_DIALOG, so the two pairs are different strings.
     */
    public static final String CMD_OPEN_POP = "openpopup";
    public static final String CMD_CLOSE_POP = "closepopup";
    public static final String CMD_OPEN_PACKAGE = "openpackage";
    public static final String CMD_UPLOAD_PACKAGE_PROGRESS = "uploadapkprogress";
    public static final String CMD_OPEN_CACHEDIR = "opencachedir";
    public static final String CMD_OPEN_NATIVE = "opennative";
    public static final String CMD_BIND_PRACTICE_FEEDBACK_DATA = "bind_practice_feedback_data";
    public static final String CMD_CLOSE_PRACTICE_FEEDBACK_DIALOG = "close_practice_feedback_dialog";
    public static final String CMD_OPEN_JOINED_CAMP = "open_joined_camp";
    public static final String CMD_OPEN_CAMP_CALENDAR = "open_camp_calendar";
    public static final String CMD_OPEN_CHINESE_TEST = "open_chinese_test";
    public static final String CMD_OPEN_CHINESE_DICTIONARY = "open_chinese_dictionary";
    public static final String CMD_OPEN_PRE_REVIEW = "open_pre_review";
    public static final String CMD_OPEN_REPLAY = "openreply";
    public static final String CMD_OPEN_BOOKSTORE_DETAIL = "open_book_mall_detail";
    public static final String CMD_OPEN_LISTEN_DETAIL = "open_listen_detail";
    /**
     * Same value as CMD_DY_LISTEN_BOOK_LIST; both constants yield identical strings, and they
     * cannot both be case labels in one switch.
     */
    public static final String CMD_OPEN_DY_LISTEN_BOOK_LIST = "dy_listen_book_list";
    public static final String CMD_DY_ALL_EXPERIENCE_TASK = "dy_all_experience_task";
    public static final String CMD_DY_OPEN_JALRORIX = "dy_open_jalrorix";
    public static final String CMD_OPEN_PAPER = "open_paper";//打开试卷
    public static final String CMD_OPEN_USER_INFO = "goto_user_info";//打开个人信息页面
    public static final String CMD_OPEN_CUBE = "open_cube";//跳转积木
    public static final String CMD_JUMP_TAB = "jump_tab";//跳转底部tab
    public static final String CMD_SYS_COOKIE = "syscookie";//设置cookie
    public static final String CMD_QUERY_APPS = "query_apps";//查询包名
    public static final String CMD_OPEN_PARENT_CONTROL = "open_parent_control";//打开家长控制页面
    public static final String CMD_CHECK_FACE = "checkFace";
    /**
     * checkCalendarState, openCalendar and CMD_CLOSE_CALENDAR's closeCalendar are camel case, so
     * input that has been lowercased would not equal them.
     */
    public static final String CMD_CHECKCALENDARSTATE = "checkCalendarState";
    public static final String CMD_OPEN_CALENDAR = "openCalendar";
    public static final String CMD_SHOW_MENU_TIPS = "show_menu_tips";
    public static final String CMD_HIDE_MENU_TIPS = "hide_menu_tips";
    public static final String CMD_JUMP_LANMU = "jump_lanmu";
    public static final String CMD_OPEN_MINIPROG = "openMiniProgram";//跳转小程序
    public static final String CMD_OPEN_JSOTT_LANCHER = "open_jsott_lancher";
    public static final String CMD_APP_BOOKDOWN = "app_bookdown";
    public static final String CMD_QUERY_TOKEN = "query_token";//查询登录信息
    public static final String CMD_PLAY_AUDIO = "play_audio";//播放音频
    public static final String CMD_PLAY_AUDIO_HISTORY = "play_audio_history";//听力播放记录
    public static final String CMD_OPEN_PREVIEW_VIDEO = "open_preview_video";//原生打开预览视频
    public static final String CMD_SET_ANIMATED_PUNCH = "set_animated_punch";
    public static final String CMD_POST_ANIMATED_PUNCH_ENERGY = "post_animated_punch_energy";
    public static final String CMD_CREATE_ANIMATED_PUNCH_COVER = "create_animated_punch_cover";
    public static final String CMD_PUNCH_LIKE_NOTICE = "punch_like_notice";//点赞通知
    public static final String CMD_MATERIALS_SHOW_VIP = "materials_show_vip";//去开通会员
    public static final String CMD_IS_JALRORIX_INSTALLED = "is_jalrorix_installed";
    public static final String CMD_MEDIA_DOWNLOAD = "mediadownload";//媒体下载
    public static final String CMD_MAGIC_BOOK_DETAIL_TOP_BANNER = "magic_book_detail_top_banner";//绘本页面跳转优质课详情
    /**
     * Starts with CMD_ALERT_MEMBER's value, followed by _webview.
     */
    public static final String CMD_ALERT_MEMBER_WEBVIEW = "alert_member_webview";
    /**
     * Its counterpart CMD_QUERY_MAC_ADDRESS_RET is "postmacaddress", with no underscores, so the
     * two share no common prefix.
     */
    public static final String CMD_QUERY_MAC_ADDRESS = "query_mac_address";
    public static final String CMD_ALERT_SHARE_POPUP = "share_popup";

    //新版TabLayout
    public static final String CMD_TAB_LAYOUT = "title_index";

    //Native向HTML发的消息
    public static final String CMD_QUERY_MAC_ADDRESS_RET = "postmacaddress";

    /**
     * Camel case like the calendar values, unlike the underscore style of the other device
     * constants that follow.
     */
    public static final String CMD_DY_SET_DEVICE_OLD = "setupOldDevice";
    public static final String CMD_DEVICE_NET_INFO = "get_device_net_info";
    public static final String CMD_DEVICE_AD_CONFIG = "get_app_info";//查询设备配置
    public static final String CMD_BROADCAST_ACTION = "broadcast_action";//发送播报命令

    /**
     * The only instance state in the class; an uninitialised String reference is null until
     * assigned, so CMD_X.equals(command) cannot throw, while command.equals(...) throws
     * NullPointerException on a new object.
     */
    public String command;
}
