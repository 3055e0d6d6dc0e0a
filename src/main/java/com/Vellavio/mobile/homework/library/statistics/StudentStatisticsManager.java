/*
 * Gathers the app's analytics calls into static helpers that check a stored consent flag, add
 * common fields and hand each event to LogHandlerManager or to Umeng's MobclickAgent. Every sender
 * except onEventRealTimeWithParams reaches noPermissionUpload first. That method reads a boolean
 * from SharedPreferences and blocks sending when the flag is true or was never stored. Most
 * senders then build a map holding server_type from ToolUtil.judgeType, a level under _lv, the
 * ktwelve of the current UserInfoItem (or "UNKNOW") and the caller's text under etc or info. The
 * positional variants first pack up to five strings into a JSON object keyed s0 to s4 and send its
 * text as etc. The rest of the class is string constants that callers pass as module and operation
 * names.
 */
package com.Vellavio.mobile.homework.library.statistics;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state. Each call reads the preference flag, the UserInfoData singleton and
 * ToolUtil.judgeType afresh, so a change of user or setting shows up in the very next event.
 */
public class StudentStatisticsManager {
    /**
     * Severity scale written under the _lv key, from 0 (most severe) to 7 (least). The senders
     * here attach INFO_LEVEL (6), except the four-argument onEvent, which attaches ERR_LEVEL (3).
     * onEventByInfo, onEventRealTimeByJs and onEventUserDefine attach no level at all.
     */
    private static final int EMERG_LEVEL = 0;
    private static final int ALERT_LEVEL = 1;
    private static final int CRIT_LEVEL = 2;
    private static final int ERR_LEVEL = 3;
    private static final int WARNING_LEVEL = 4;
    private static final int NOTICE_LEVEL = 5;
    private static final int INFO_LEVEL = 6;
    private static final int DEBUG_LEVEL = 7;

    /**
     * Sends the event with an empty etc string through the three-argument onEvent, so it gets that
     * method's permission check and common fields.
     */
    @Deprecated
    public static void onEvent(String module, String operation) {
        onEvent(module, operation, "");
    }

    /**
     * Copies the varargs into an ArrayList and defers to the list overload. The broad catch also
     * absorbs the NullPointerException that str.length throws for a null array; in that case
     * nothing is sent.
     */
    public static void onEventInfo(String module, String operation, String... str) {
        try {
            int subLength = str.length;
            ArrayList<String> array = new ArrayList<String>();
            for (int i = 0; i < subLength; i++) {
                array.add(str[i]);
            }
            onEventInfo(module, operation, array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs positional strings into a JSON object under the ETC_S keys and sends its text as etc.
     * Example: ["a", ""] gives s0 "a", then s1 through s4 all "". A list of seven keeps only the
     * first five values.
     */
    public static void onEventInfo(String module, String operation, ArrayList<String> str) {
        JSONObject object = new JSONObject();
        try {
            // Runs before str is touched, so a blocked upload returns even for a null list. When
            // sending is allowed, a null list throws a NullPointerException that the JSONException
            // catch does not stop.
            if (noPermissionUpload()) {
                return;
            }
            int subLength = str.size();
            int mKeyLength = ETC_S.length;
            // Stops at whichever runs out first, the values or the five keys, so surplus values
            // are dropped without error.
            for (int i = 0; i < subLength && i < mKeyLength; i++) {
                object.put(ETC_S[i], Utils.isStringEmpty(str.get(i)) ? "" : str.get(i));
            }
            // Pads every key that got no value with an empty string, so the etc JSON always
            // carries s0 to s4. With five or more values this loop does not run.
            for (int i = subLength; i < mKeyLength; i++) {
                object.put(ETC_S[i], "");
            }

            // The JSON text, not the object, becomes the etc value, so the receiver gets one
            // string field rather than nested keys.
            LogHandlerManager.onEventRealTime(module, operation, handleEventInfo(object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the caller's map as it is. It skips the permission check and adds no server_type,
     * level or ktwelve. Catching Throwable means errors as well as exceptions from the logger are
     * swallowed here.
     */
    public static void onEventRealTimeWithParams(String module, String operation, HashMap<String, Object> params) {
        try {
            LogHandlerManager.onEventRealTime(module, operation, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Adds server_type, level 6 and ktwelve to the caller's own map and returns that same map, so
     * the caller's object is changed. Unlike the String overload, it sets no etc key.
     */
    private static Map handleEventInfo(Map<String, Object> map) {
        // 设置服务器类型
        map.put(SERVER_TYPE, ToolUtil.judgeType());
        // 设置日志级别
        map.put(LEVEL, INFO_LEVEL);
        // 设置ktwelve
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        // Falls back to the literal UNKNOW when no user item is loaded or its ktwelve is empty, so
        // the key is present in every event.
        if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getKtwelve())) {
            map.put(KTWELVE, "UNKNOW");
        } else {
            map.put(KTWELVE, userInfoItem.getKtwelve());
        }
        return map;
    }

    /**
     * Same packing as the list overload of onEventInfo, but reads the varargs array directly. A
     * null array throws a NullPointerException here that the JSONException catch does not stop.
     */
    public static void onEventInfoRealTime(String module, String operation, String... str) {
        try {
            if (noPermissionUpload()) {
                return;
            }
            JSONObject object = new JSONObject();
            int subLength = str.length;
            int mKeyLength = ETC_S.length;
            for (int i = 0; i < subLength && i < mKeyLength; i++) {
                object.put(ETC_S[i], Utils.isStringEmpty(str[i]) ? "" : str[i]);
            }

            for (int i = subLength; i < mKeyLength; i++) {
                object.put(ETC_S[i], "");
            }

            LogHandlerManager.onEventRealTime(module, operation, handleEventInfo(object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh map of the common fields, with etc stored as given. It is public so other
     * code can send the same shape. Here it is used by both positional senders,
     * onEventInfoRealTimeUmeng and onEventInfoAllEtc.
     */
    public static Map handleEventInfo(String etc) {
        // A raw HashMap, matching the raw Map return type. The level is boxed to an Integer rather
        // than stored as text, so values in the map mix types.
        Map map = new HashMap<String, Object>();
        // 设置服务器类型
        map.put(SERVER_TYPE, ToolUtil.judgeType());
        map.put(ETC, etc);
        // 设置日志级别
        map.put(LEVEL, INFO_LEVEL);
        // 设置ktwelve
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getKtwelve())) {
            map.put(KTWELVE, "UNKNOW");
        } else {
            map.put(KTWELVE, userInfoItem.getKtwelve());
        }
        return map;
    }

    /**
     * @param module
     * @param operation
     * @param etc
     * @Deprecated 此方法参数etc不符合规划，不建议使用
     */
    @Deprecated
    public static void onEvent(String module, String operation, String etc) {
        // RequestAndLoadUrlLogUtil.uploadRequestAndLoadInfo calls this with the text of a
        // JSONObject as etc. The map built below holds the same four fields as
        // handleEventInfo(etc). The event is dropped when uploading is not permitted.
        if (noPermissionUpload()) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // 设置服务器类型
        map.put(SERVER_TYPE, ToolUtil.judgeType());
        map.put(ETC, etc);
        // 设置日志级别
        map.put(LEVEL, INFO_LEVEL);
        // 设置ktwelve
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getKtwelve())) {
            map.put(KTWELVE, "UNKNOW");
        } else {
            map.put(KTWELVE, userInfoItem.getKtwelve());
        }

        LogHandlerManager.onEventRealTime(module, operation, map);
    }

    /**
     * Error variant of onEvent. It adds the caller's code under err_code and marks the event with
     * ERR_LEVEL (3) instead of 6; the other fields match the three-argument version.
     */
    @Deprecated
    public static void onEvent(String module, String operation, int errcode, String etc) {
        if (noPermissionUpload()) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // 设置服务器类型
        map.put(SERVER_TYPE, ToolUtil.judgeType());
        // errcode is autoboxed, so err_code holds a number, for example 404 rather than "404".
        map.put(ERROR_CODE, errcode);
        map.put(ETC, etc);
        // 设置日志级别
        map.put(LEVEL, ERR_LEVEL);
        // 设置ktwelve
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getKtwelve())) {
            map.put(KTWELVE, "UNKNOW");
        } else {
            map.put(KTWELVE, userInfoItem.getKtwelve());
        }

        // Goes through the same onEventRealTime path as the info-level events; only err_code and
        // the _lv value set these events apart.
        LogHandlerManager.onEventRealTime(module, operation, map);
    }

    /**
     * 新的规范化API
     *
     * @param module
     * @param operation
     * @param info
     */
    public static void onEventByInfo(String module, String operation, String info) {
        // Passes null for the extra parameters, which the four-argument overload treats as none.
        onEventByInfo(module, operation, info, null);
    }

    /**
     * 包含参数的新规范化API
     *
     * @param module
     * @param operation
     * @param info
     * @param otherParams
     */
    public static void onEventByInfo(String module, String operation, String info, Map<String, Object> otherParams) {
        if (noPermissionUpload()) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // Copies the caller's extra entries into a new map, so otherParams itself is left
        // unchanged. A null or empty map skips the copy.
        if (otherParams != null && otherParams.size() > 0) {
            Set<Entry<String, Object>> set = otherParams.entrySet();
            for (Iterator<Entry<String, Object>> iterator = set.iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                map.put(entry.getKey(), entry.getValue());
            }
        }
        // Written after the copy, so info, server_type and ktwelve always replace same-named keys
        // taken from otherParams. No _lv key is added on this path.
        map.put(INFO, info);
        // 设置服务器类型
        map.put(SERVER_TYPE, ToolUtil.judgeType());
        // 设置ktwelve
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getKtwelve())) {
            map.put(KTWELVE, "UNKNOW");
        } else {
            map.put(KTWELVE, userInfoItem.getKtwelve());
        }

        // Goes to LogHandlerManager.onEventByInfo rather than onEventRealTime, and carries the
        // caller's text under info instead of etc.
        LogHandlerManager.onEventByInfo(module, operation, map);
    }

    /**
     * Builds the same fields as handleEventInfo(etc) and sends them through onEventRealTime. It is
     * the non-deprecated twin of the three-argument onEvent.
     */
    public static void onEventRealTime(String module, String operation, String etc) {
        if (noPermissionUpload()) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // 设置服务器类型
        map.put(SERVER_TYPE, ToolUtil.judgeType());
        map.put(ETC, etc);
        // 设置日志级别
        map.put(LEVEL, INFO_LEVEL);
        // 设置ktwelve
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getKtwelve())) {
            map.put(KTWELVE, "UNKNOW");
        } else {
            map.put(KTWELVE, userInfoItem.getKtwelve());
        }

        LogHandlerManager.onEventRealTime(module, operation, map);
    }


    /**
     * Takes a whole event as JSON text and adds only ktwelve, overwriting any ktwelve already in
     * it. server_type and level come only from whatever the text already holds.
     */
    public static void onEventRealTimeByJs(String jsonStr){
        try {
            if (noPermissionUpload()) {
                return;
            }
            // Malformed text throws a JSONException here. The catch below absorbs it, so nothing
            // is sent and no error reaches the caller.
            JSONObject obj = new JSONObject(jsonStr);
            UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
            if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getKtwelve())) {
                obj.put(KTWELVE, "UNKNOW");
            } else {
                obj.put(KTWELVE, userInfoItem.getKtwelve());
            }

            // The object is serialised again, so the text passed on may differ in layout from
            // jsonStr even where the content is unchanged.
            LogHandlerManager.onEventRealTimeByJs(obj.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reports with its own key names: env instead of server_type, and no level or ktwelve. aid
     * goes out as text (12 becomes "12"), and index is always "0".
     */
    public static void onEventUserDefine(String slotId, int aid, String acode) {
        if (noPermissionUpload()) {
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("env", ToolUtil.judgeType());
        map.put("slotId", slotId);
        map.put("aid", String.valueOf(aid));
        map.put("acode", acode);
        map.put("index", "0");

        // The target endpoint is given in the call itself, with the splash screen module and
        // upload-failed operation passed alongside; the handling of those values is left to
        // LogHandlerManager.
        LogHandlerManager.onEventByUserDefine(map, "http://log.example/log?_c=vox_logs:sys_new_ad_click_logs&_l=6&_type=1", MODULE_FLASH_SCREEN, OPERATION_UPLOAD_DATA_FAILED);
    }

    /**
     * 指定页面计算时长开始打点
     *
     * @param module
     * @param operation
     * @param pageName
     */
    public static void onEventTimeStart(String module, String operation, String pageName) {
        // The common fields (server_type, level 6, ktwelve) are attached only at the start of a
        // timing pair.
        if (noPermissionUpload()) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // 设置服务器类型
        map.put(SERVER_TYPE, ToolUtil.judgeType());
        // 设置日志级别
        map.put(LEVEL, INFO_LEVEL);
        // 设置ktwelve
        UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
        if (userInfoItem == null || Utils.isStringEmpty(userInfoItem.getKtwelve())) {
            map.put(KTWELVE, "UNKNOW");
        } else {
            map.put(KTWELVE, userInfoItem.getKtwelve());
        }
        // onPageTimeStart receives the three names plus the common-field map; the matching end
        // call receives only the three names.
        LogHandlerManager.onPageTimeStart(module, operation, pageName, map);
    }


    /**
     * 指定页面计算时长结束打点
     *
     * @param module
     * @param operation
     * @param pageName
     */
    public static void onEventTimeEnd(String module, String operation, String pageName) {
        if (noPermissionUpload()) {
            return;
        }
        // The start and end calls each check the flag separately. If the flag changes between
        // them, only one half of the pair reaches the logger.
        LogHandlerManager.onPageTimeEnd(module, operation, pageName);
    }


    /**
     * description: 友盟统计打点
     *
     * @param module
     * @param operation
     * @param etc
     */
    public static void onEventInfoRealTimeUmeng(String module, String operation, String etc) {
        try {
            if (noPermissionUpload()) {
                return;
            }
            Map<String, Object> maps = handleEventInfo(etc);
            // The event id is module and operation joined by an underscore: "share" and
            // "op_share_to" give "share_op_share_to". Attributes are the handleEventInfo(etc) map.
            // A null module throws here, and the catch absorbs it.
            MobclickAgent.onEvent(ContextProvider.getApplicationContext(), module.concat("_").concat(operation), maps);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 包括环境标识
     *
     * @param module
     * @param operation
     * @param etc
     */
    public static void onEventInfoAllEtc(String module, String operation, String etc) {
        if (noPermissionUpload()) {
            return;
        }
        // Sends etc unchanged as the etc field along with the common fields; no s0 to s4 packing
        // is done, unlike onEventInfoRealTime.
        LogHandlerManager.onEventRealTime(module, operation, handleEventInfo(etc));
    }

    /**
     * 是否禁止上传日志，未读取到设置时默认禁止
     *
     * @return
     */
    private static boolean noPermissionUpload() {
        // Reads the flag from the StudentConfig.SERVICE_AGREEMENT store under UNDERAGE_TAG.
        // Because the default is true, a device that never stored the flag reports nothing until
        // it is written as false.
        return SharedPreferencesManager.getBoolean(StudentConfig.SERVICE_AGREEMENT, StudentConfig.UNDERAGE_TAG, true);
    }

    /**
     * 公共模块
     */
    public final static String MODULE_GLOBAL = "global";

    /**
     * Module and operation values from here on are sent exactly as written, either as the module
     * and operation arguments or inside the Umeng event id, so changing one changes what every
     * caller reports.
     */
    public final static String MODULE_CDN_RECORD = "cdn_record";


    /**
     * JPush注册失败
     */
    public final static String JPUSH_REGISTER_FAIL_ = "jpush_register_fail_";

    /**
     * etc
     */
    private final static String ETC = "etc";

    /**
     * crosswalk WebView
     */
    public final static String CROSSWALK_WEBVIEW = "crosswalk";

    /**
     * 系统 WebView
     */
    public final static String SYSTEM_WEBVIEW = "system";

    public final static String OP_LOAD_WEBVIEW = "op_load_webview";

    public static final String OP_COOKIES_WEBVIEW = "webview_cookies";

    /**
     * Video所在模块
     */
    public final static String MODULE_VIDEO_PLAYER = "m_65zlpO9I";

    /**
     * 型录Video页面加载情况
     */
    public final static String OP_OPEN_VIDEO_PLAYER = "o_CiZY5CRH";

    /**
     * 型录Video页面整体过程
     */
    public final static String OP_VIDEO_PLAY_EXIT = "o_MvbWhg0h";

    /**
     * 型录Video页面整体加载状况
     */
    public final static String OP_VIDEO_PLAY_LOADING = "o_7mUZV06s";


    /**
     * 型录Video 请求到第一次loading操作时间
     */
    public final static String OP_OPEN_VIDEO_FIRST_LOAD = "o_2nWdzFiT";

    /**
     * video 点击暂停
     */
    public final static String OP_VIDEO_PLAY_PAUSE_CLICK = "o_yn5mGSW0";

    /**
     * video 播放结束弹窗点击
     */
    public final static String OP_VIDEO_END_POP_CLICK = "o_LLPI0omomf";

    /**
     * video播放seek
     */
    public final static String OP_VIDEO_PLAY_SEEK = "o_M6vnkkzQ";

    /**
     * video播放错误
     */
    public final static String OP_VIDEO_PLAY_ERROR = "o_GQZL97lb";

    /**
     * 分享模块
     */
    public final static String MODULE_SHARE = "m_BjbyYc5c";

    /**
     * Its value differs from MODULE_SHARE, so events sent under the two share modules carry
     * different module names.
     */
    public static final String MODULE_SHARE_COMMON = "share";

    /**
     * 分享
     */
    public final static String OPERATION_SHARE_SUCCESS = "o_GEVfDTCQ";


    /**
     * 分享功能
     */
    public final static String OP_SHARE_RESULT_SUCCESS = "share_result_success";
    public final static String OP_SHARE_SHOW = "op_share_show";
    public static final String OP_SHARE_TO = "op_share_to";


    /**
     * 德育微课模块
     */
    public final static String MODULE_MORAL_EDUCATION = "m_WFDWle2ZAV";

    public final static String OP_MORAL_EDUCATION_VIDEO_LOAD = "o_lhCr1OCgEt";

    public final static String OP_MORAL_EDUCATION_VIDEO_DIALOG = "o_n76Zt5fmio";

    public final static String OP_MORAL_EDUCATION_VIDEO_DIALOG_AGAIN = "o_Pv9z0rwZqG";

    public final static String OP_MORAL_EDUCATION_VIDEO_DIALOG_END = "o_LXrps4XiN6";

    public final static String OP_MORAL_EDUCATION_SHARE_BTN_CLICK = "o_xXDXrxBNDQ";

    public static final String OP_MORAL_EDUCATION_SHARE_LOAD = "o_AMQfTIL9MA";

    public static final String OP_MORAL_EDUCATION_SHARE_SEC = "o_14180qaiCf";


    public static final String OP_O_INZKNG6WYW = "o_inzKNG6wYW";

    public static final String OP_O_5OIAHNORDW = "o_5OiAHNORDW";



    public static final String OP_CHINESE_VIDEO_PLAY_ERROR = "chinese_video_play_error";

    /**
     * 消息开关
     */

    public static final String OP_MESSAGESWITCH_CANCEL_CLICK = "messageswitch_window_cancel_click";

    public static final String OP_MESSAGESWITCH_WINDOW_LOAD = "messageswitch_window_load";

    public static final String OP_MESSAGESWITCH_CONFIRM_CLICK = "messageswitch_window_confirm_click";

    public static final String OP_MESSAGESWITCH_CLICK = "messageswitch_click";
	
    public static final String OPERATION_IPEN_OPERATION_MESSAGE = "open_operation_message";

    public static final String OP_SERVERSCORE_TYPE = "serverscore_type";

    public static final String OP_SERVERSCORE_YZS = "serverscore_yzs";

    public static final String OP_SERVERSCORE_OURSELF = "serverscore_ourself";


    /********************************************************************************
     * 05.联网失败，无数据
     ********************************************************************************/
    public final static String OPERATION_NETWORK_NOT_CONNECT = "network_not_connected";

    /********************************************************************************
     * 06.网络变更
     ********************************************************************************/
    public final static String OPERATION_NETWORK_CHANGE = "network_change";

    /********************************************************************************
     * 05.从后台返回应用
     ********************************************************************************/
    public final static String OP_FROM_BACKGROUND = "from_backgroud";


    /**
     * 定位权限模块
     */
    public final static String MODULE_POSITIONING_AUTHORITY = "positioning_authority";

    /**
     * 定位信息
     */
    public final static String OPERATION_LOCATION_INFO = "o_HDzvg8lmJ7";

    /********************************************************************************
     * 6.无权限上拉次数
     ********************************************************************************/
    public final static String OPERATION_NO_AUTHORITY_POPUP = "no_authority_popup";

    /********************************************************************************
     * 白屏
     ********************************************************************************/
    public final static String MODULE_WHITE_SCREEN = "white_screen";


    /**
     * 默认CDN选择
     */
    public final static String OPERATION_DEFAULT_CDN_SUCCESS = "optimal_management";

    /**
     * 默认CDN选择失败
     */
    public final static String OPERATION_DEFAULT_CDN_FAILED = "default_cdn_failed";


    /********************************************************************************
     * 02.作业模块 MODULE_HOMEWORK_TIME
     ********************************************************************************/
    public final static String MODULE_HOMEWORK_TIME = "homework_time";


    /********************************************************************************
     * 03.摄像头 MODULE_CAMERA
     ********************************************************************************/
    public final static String MODULE_CAMERA = "camera_component";


    /********************************************************************************
     * 01.图片添加开始 OPERATION_ADD_PICTURE_BEGIN
     ********************************************************************************/
    public final static String OPERATION_ADD_PICTURE_BEGIN = "pic_add_begin";

    /********************************************************************************
     * 02.图片添加成功 OPERATION_ADD_PICTURE_SUCCESS
     ********************************************************************************/
    public final static String OPERATION_ADD_PICTURE_SUCCESS = "pic_add_sucess";


    /********************************************************************************
     * 03.图片提交开始 OPERATION_UPLOAD_PICTURE_SUBMIT
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_PICTURE_SUBMIT = "pic_submit_begin";

    /********************************************************************************
     * 03.图片提交失败 OPERATION_UPLOAD_PICTURE_FAIL
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_PICTURE_FAIL = "pic_submit_fail";

    /********************************************************************************
     * 04.图片提确认删除 OPERATION_PIC_DEL_CONFIRM
     ********************************************************************************/
    public final static String OPERATION_PIC_DEL_CONFIRM = "pic_del_confirm";


    /********************************************************************************
     * 05.录音添加开始 OPERATION_ADD_RECORD_BEGIN
     ********************************************************************************/
    public final static String OPERATION_ADD_RECORD_BEGIN = "record_add_begin";

    /********************************************************************************
     * 06.录音开始 OPERATION_UPLOAD_RECORD_BEGIN
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_BEGIN = "record_add_start";

    /********************************************************************************
     * 07.录音提交成功 OPERATION_UPLOAD_RECORD_SUCCESS
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_SUCCESS = "record_add_stop";

    /********************************************************************************
     * 08.录音播放 OPERATION_UPLOAD_RECORD_PLAY
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_PLAY = "record_add_play";

    /********************************************************************************
     * 09.录音添加取消 OPERATION_RECORD_ADD_CANCEL
     ********************************************************************************/
    public final static String OPERATION_RECORD_ADD_CANCEL = "record_add_concel";

    /********************************************************************************
     * 10.录音再录 OPERATION_UPLOAD_RECORD_AGAIN
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_AGAIN = "record_add_restart";


    /********************************************************************************
     * 100.录音提交参数 OPERATION_UPLOAD_RECORD_PARAMS
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_PARAMS = "record_add_params";


    /********************************************************************************
     * 11.录音更新开始 OPERATION_UPLOAD_RECORD_SUBMIT
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_SUBMIT = "record_submit_begin";

    /********************************************************************************
     * 12.录音提交失败 OPERATION_UPLOAD_RECORD_FAIL
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_FAIL = "record_submit_fail";

    /********************************************************************************
     * 13.录音时长过短 OPERATION_UPLOAD_RECORD_TIME_SHORT
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_TIME_SHORT = "record_time_short";


    /********************************************************************************
     * 13.录音时长过长 OPERATION_UPLOAD_RECORD_TIME_LONG
     ********************************************************************************/
    public final static String OPERATION_UPLOAD_RECORD_TIME_LONG = "record_time_long";


    /********************************************************************************
     * 14.录音取消 OPERATION_CANCEL_RECORD
     ********************************************************************************/
    public final static String OPERATION_CANCEL_RECORD = "cancel_record";


    /********************************************************************************
     * 15.网络上传录音没有权限 OPERATION_NO_RECORD_RIGHT
     ********************************************************************************/
    public final static String OPERATION_NO_RECORD_RIGHT = "no_record_right";


    /**
     * 录音类型
     */
    public final static String OPERATION_RECORD_TYPE = "recording_type";

    /**
     * 打分录音类型
     */
    public final static String OPERATION_RECORD_SCORE_TYPE = "record_score_type";

    /********************************************************************************
     * 模块名称
     ********************************************************************************/
    /**
     * 模块名称 -- 5.录音模块
     */
    public final static String MODULE_RECORD = "recording_component";

    /**
     * 模块名称-- 06.闪屏相关
     */
    public final static String MODULE_FLASH_SCREEN = "splash_screen";

    /**
     * 数据上传失败
     */
    public static final String OPERATION_UPLOAD_DATA_FAILED = "upload_data_failed";

    /********************************************************************************
     * 模块名称
     ********************************************************************************/
    /**
     * 退出进程
     */
    public final static String MODULE_EXIT_PROCESS = "exit_process";

    /**
     * 确定退出
     */
    public static final String OPERATION_DETERMINE_EXIT = "determine_exit";


    /********************************************************************************
     * 录音模块
     * 01.占用内存
     ********************************************************************************/
    public final static String OP_RECORD_WRITE_MEMORY = "op_write_memeory";

    /********************************************************************************
     * 录音模块
     * 02.文件保存失败
     ********************************************************************************/
    public final static String OP_RECORD_WRITE_FILE_ERROR = "op_write_file_error";


    /********************************************************************************
     * 录音模块
     * 03.录音未知错误
     ********************************************************************************/
    public final static String OP_RECORD_ERROR = "op_record_error";

    /********************************************************************************
     * 录音模块
     * 04.app内存不足
     ********************************************************************************/
    public final static String OP_RECORD_MEMORY_ERROR = "op_record_memory_error";

    /********************************************************************************
     * 录音播放
     * 02.音频提交上传模块
     ********************************************************************************/
    public final static String MODULE_RECORDING = "m_sBTtoJFw";


    /********************************************************************************
     * 录音播放
     * 03.音频下载模块
     ********************************************************************************/
    public final static String OPERATION_DOWNLOAD_FAILED = "download_failed";

    /**
     * 模块名称
     */
    public final static String MODULE_RECORD_ERROR = "voice";


    /********************************************************************************
     * 用户信息模块
     ********************************************************************************/
    public final static String MODULE_USER_INFO = "m_mJOVpgSN";

    /********************************************************************************
     * 设置模块
     ********************************************************************************/
    public final static String MODULE_SETTING = "m_CXgLkI0F";

    /********************************************************************************
     * 设置点击注销按钮
     ********************************************************************************/
    public final static String OP_CANCELLATION_ACCOUNT_CLICK = "o_7mlaM7dwwu";

    /********************************************************************************
     * 01.H5播放失败错误 OPERATION_PLAY_FAILURE
     ********************************************************************************/
    public final static String OPERATION_PLAY_FAILURE = "play_failure";

    /********************************************************************************
     * 02.H5分享失败 OPERATION_SHARE_FAILED
     ********************************************************************************/
    public final static String OPERATION_SHARE_FAILED = "share_failure";

    /********************************************************************************
     * 03.服务器返回异常 OPERATION_SERVER_RETURNS_EX
     ********************************************************************************/
    public final static String OPERATION_SERVER_RETURNS_EX = "server_returns_exception";


    /********************************************************************************
     * 04录音组件-出现无权限状态时
     ********************************************************************************/
    public final static String OPERATION_SUBJECTIVE_RECORD_ERROR = "subjective_record_error";


    /********************************************************************************
     * 通用错误
     ********************************************************************************/
    /**
     * 文件缺失
     */
    public final static String OPERATION_FILE_MISSING = "file_missing";

    /**
     * 网络异常
     */
    public final static String OPERATION_NETWORK_ANOMALY = "network_anomaly";

    /**
     * Cookie错误
     */
    public final static String OPERATION_COOKIE_UNAVAILABLE = "operation_cookie_unavailable";

    /**
     * 音频加载失败
     */
    public final static String OPERATION_LOAD_AUDIO_FAILED = "load_audio_failed";

    /**
     * 劫持
     */
    public final static String OPERATION_NETWORK_HIJACKING = "network_hijacking";

    /**
     * 请求头不正确
     */
    public final static String OPERATION_INCORRECT_HTTPHEADER = "incorrect_httpheader";

    /**
     * 消息模块
     */
    public final static String MODULE_MESSAGE = "message";


    /********************************************************************************
     * 透传信息
     ********************************************************************************/
    /**
     * 收到Jpush透传消息通知
     */
    public final static String OPERATION_NOTIFICATION_MESSAGE_RECEIVER = "notification_message_receiver";

    /**
     * 信息中心页面加载完毕
     */
    public final static String OPERATION_PAGE_MESSAGE_CENTER_LOAD_SUCCESS = "page_message_center_load_success";

    /**
     * 信息中心我的通知消息点击
     */
    public final static String OPERATION_MESSAGE_CENTER_RECORDS_CLICK = "message_center_records_click";


    /********************************************************************************
     * Jpush 注册
     ********************************************************************************/

    /**
     * Jpush注册成功
     */
    public final static String JPUSH_REGISTER_SUCCESS = "jpush_register_success";

    /********************************************************************************
     * 活动 活动信息
     ********************************************************************************/
    public final static String OPERATION_ACTIVE_INFO = "activityapp_info";


    /**
     * xwalk
     */
    public final static String MODULE_XWALK = "xwalk";
    public final static String OPERATION_LOAD_XWALK_ERROR = "xwalk_load_error";
    public static final String OPERATION_LOAD_XWALK = "xwalk_load";

    /**
     * etc 字段的键
     */
    public final static String[] ETC_S = {"s0", "s1", "s2", "s3", "s4"};


    /**
     * 异常错误Code
     */
    private final static String ERROR_CODE = "err_code";

    /**
     * 等级
     */
    private final static String LEVEL = "_lv";

    /**
     * 服务器类型
     */
    private final static String SERVER_TYPE = "server_type";

    /**
     * info
     */
    private final static String INFO = "info";

    /**
     * ktwelve
     */
    private final static String KTWELVE = "ktwelve";


    /**
     * Carries the same string as MODULE_RECORD_SELF, so events sent under either constant have an
     * identical module value and cannot be told apart by module alone.
     */
    public final static String MODULE_RECORD_MIX = "record";

    public static final String MODULE_RECORD_SELF = "record";

    /**
     * 分享 etc
     */
    public final static String KEY_SHARE_ETC = "key_share_etc";


    /**
     * 上传域名场景
     */
    public final static String OPERATION_SERVER_TO_SERVER_SUCCESS_TIME = "server_to_server_success_time";

    public final static String OPERATION_SERVER_TO_SERVER_FAIL_TIME = "server_to_server_fail_time";


    /********************************************************************************
     * 白屏监控
     ********************************************************************************/

    public final static String OPERATION_WHITE_SCREEN_INFO = "white_screen_info";
    public final static String OPREATION_APP_INFO = "o_z5vm9c1zta";

    /********************************************************************************
     * cookies失效,链接无法访问
     ********************************************************************************/

    /**
     * N端统一的一个错误模块
     */
    public final static String MODULE_NATIVE_REQUEST_ERROR = "native_request_error";

    /**
     * Cookies 检测 是否可用
     */
    public final static String OPERATION_NATIVE_REQUEST_ERROR_INFO = "native_request_error_info";


    /********************************************************************************
     *  监控接口的地址
     ********************************************************************************/


    /**
     * N端统一的一个接口模块
     */
    public final static String MODULE_NATIVE_REQUEST_API = "navite_request_api";

    /**
     * Native 接口
     */
    public final static String OPERATION_NATIVE_REQUEST_API_INFO = "navite_request_api_info";


    /********************************************************************************
     * 上传请求监控
     ********************************************************************************/

    /**
     * N端统一的一个接口模块
     */
    public final static String MODULE_NATIVE_REQUEST_UPLOAD = "native_request_upload";

    /**
     * Native 接口
     */
    public final static String OPERATION_NATIVE_REQUEST_UPLOAD_INFO = "native_request_upload_info";

    /********************************************************************************
     * 监控N端读取url慢时url
     ********************************************************************************/

    /**
     * N端统一的一个接口模块
     */
    public final static String MODULE_NATIVE_LOAD_URL = "native_load_url";

    /**
     * Native 接口
     */
    public final static String OPERATION_NATIVE_LOAD_URL_INFO = "native_load_url_info";


    /**
     * N端加载url 超时统计
     */
    public final static String OPERATION_NATIVE_LOAD_URL_TIMEOUT = "native_load_url_timeout";


    /**
     * 引导视频结束
     */
    public static final String OP_PAPER_OCR_TOOL_VIDEO_END_END = "page_guide_video_end";

    public static final String OP_PAPER_OCR_TOOL_VIDEO_END_RESTART = "guide_video_end_restart";

    public static final String OP_PAPER_OCR_TOOL_VIDEO_END_GO = "guide_video_end_go";

    public final static String OP_VIDEO_AT_POINT = "at_point";


    /**
     * 型录模块
     */
    public final static String MODULE_PAPER_OCR_TOOL = "m_8o2ojuWph8";

    /**
     * Its value differs from MODULE_MESSAGE ("message"), so events under the two constants carry
     * different module names.
     */
    public static final String MODULE_PRIMARY_MESSAGE = "m_K9zSW59m";// 消息中心

}
