/*
 * Collects string constants, most of them preference keys as their shared_preference(s)_ values
 * show. It extends StudentConfig so callers reach its constants and these through one class. The
 * keys are grouped loosely by feature: eye protection, settings hints, WebView switches, reading
 * progress, notices and usage time. The value, not the constant name, identifies the stored entry.
 * Two constants must therefore not share a value, and changing a value leaves data saved under the
 * old one unread.
 */
package com.Vellavio.mobile.homework.primary;

import com.Vellavio.mobile.homework.library.StudentConfig;

/**
 * Final, so the key set cannot be extended by subclassing; add new keys here instead.
 */
public final class PreferenceKeys extends StudentConfig {

    /**
     * App id of the live-room video service handed to the live page with the Zego keys of
     * StudentConfig. The service's keys are not part of this build, so it is empty like them.
     */
    public static final String AGORA_APP_ID = "";

    //--- 护眼相关key
    public static final String   KEY_EYE_PROTECT_MUSIC_SWITCH                    = "shared_preferences_eye_protect_music_switch";
    
    /**
     * Values are kept exactly as already stored, spelling included; editing one to match its
     * constant name would make settings saved earlier unreadable.
     */
    public static final String   KEY_EYE_PROTECT_FORCE_WAIT_TIMES               = "shared_preferences_eye_protect_force_wait_times";
    public static final String   KEY_EYE_INTERVAL_DURATION                        = "shared_preferences_eye_interval_duration";
    public static final String   KEY_EYE_SHORT_TIME_WAITING                        = "shared_preferences_eye_short_time_wating";
    public static final String   KEY_EYE_LONG_TIME_WAITING                        = "shared_preferences_eye_long_time_wating";
    /**
     * 护眼模式（家长设置时间）
     */
    public static final String   KEY_EYE_PARENT_SETTING_TIME                   = "shared_preferences_eye_parent_setting_time";
    /**
     * 护眼模式（设置）
     */
    public static final String   KEY_EYE_PROTECT_SETTING                        = "shared_preferences_eye_protect_setting";
    /**
     * 护眼模式（音乐地址）
     */
    public static final String   KEY_EYE_PROTECT_MUSIC_URL                        = "shared_preferences_eye_protect_music_url";
    
    /**
     * 跳过护眼设置的标记位
     */
    public static final String   KEY_EYE_PROTECT_SKIP_SETTING                     = "shared_preferences_eye_protect_skip_setting";

    //--- 设置界面提示
    public static final String KEY_SETTING_HINT_SETTING                        = "shared_preferences_setting_hint_key_setting";
    public static final String KEY_SETTING_HINT_ACCOUNT_SAFE                   = "shared_preferences_setting_hint_key_account_safe";
    public static final String KEY_SETTING_HINT_TAB_USER                       = "shared_preferences_setting_hint_key_tab_user";

    //--- 首页手势指引
    public static final String KEY_HOME_GESTURE_GUIDE                          = "shared_preferences_home_gesture_guide";
    
    //--- WebView 相关开关
    public static final String KEY_WEBVIEW_CORE_SWITCH                            = "shared_preference_webview_core_switch";
    /**
     * A separate entry from KEY_WEBVIEW_CORE_SWITCH that differs only by the _open suffix; reading
     * the wrong one returns the other switch's value.
     */
    public static final String KEY_WEBVIEW_CORE_SWITCH_OPEN                    = "shared_preference_webview_core_switch_open";
    
    /**
     * Unlike its neighbours this value is upper case; preference keys are case-sensitive, so
     * lookups must use exactly this spelling.
     */
    public static final String KEY_WEBVIEW_HARDWARE_SWITCH                    = "SHARED_PREFERENCE_WEBVIEW_HARDWARE_SWITCH";
    
    /**
     * 用户勋章。
     * */
    public static final String KEY_USER_MEDAL_ID = "shared_preference_user_medal_id";
    
    /**
     * 阅读相关
     */
    public static final String   KEY_READING_BOOK_PROGRESS_PREFIX                        = "shared_preference_reading_book_progress_";
    /**
     * These _PREFIX values end in an underscore and become a key only once something is appended.
     * For example, appending 42 to the complete prefix gives
     * shared_preference_reading_book_complete_42, a separate entry for each suffix.
     */
    public static final String   KEY_READING_BOOK_HAS_READ_LEADING_PREFIX                        = "shared_preference_reading_book_has_read_leading_";
    public static final String 	KEY_READING_BOOK_COMPLETE_PREFIX										   =	"shared_preference_reading_book_complete_";
    
    /**
     * From here on, many values are bare words without the shared_preferences_ prefix, so check
     * that a new short value does not match an existing one in the same store.
     */
    public static final String KEY_USE_CLIPBOARD                      							= "use_clipboard";

    public static final String KEY_READING_BOOK_HAD_CLICK_NEXT                                 = "shared_preference_reading_book_had_click_next";

    /**
     * Shares the setting-hint prefix of the keys further up, so it belongs to that group despite
     * its place in the file.
     */
    public static final String KEY_SETTING_HINT_TAB_CLAZZ                                       = "shared_preferences_setting_hint_key_tab_clazz";

    //wifi提示开关
    public static final String KEY_WIFI_TIP_ENABLE                                            = "wifi_tip_enable";
    public static final String KEY_EYE_PROTECT_ENABLE                                        = "eye_protect_enable";
    public static final String KEY_APP_VOICE_ON                                               = "shared_preferences_app_voice_on";

    public static final String KEY_APP_PAGER_URL                                                       = "shared_preferences_app_pager_url";
    public static final String KEY_APP_PAGER_TYPE                                                       = "shared_preferences_app_pager_type";
    public static final String KEY_GUIDE_PAGE                                                           = "guide_page";

    //消息提醒
    public static final String KEY_SYSTEM_NOTIFY_NEW                                                    = "system_notify_new";

    public static final String KEY_SHOW_BOOK_MORE                                                   = "show_book_more";

    public static final String KEY_LAST_TIME_DO                                                     = "last_time_do";
    public static final String KEY_SOFTLAYER_LIST = "softlayer_list";

    public static final String KEY_RECORD_PERMISSION_TIP = "record_permission_tip";

    public static final String KEY_JZT_TYPE = "jzt_type";
    public static final String KEY_WALKMAN_PLAY_TIME = "walkman_play_time";

    public static final String KEY_LOG_URL = "log.example/log";
    public static final String KEY_GUIDE_VERSION = "guide_version";
    public static final String KEY_GUIDE_SHOW = "guide_show";
    public static final String KEY_IS_FIRST_NOTICE = "is_first_notice";
    
    /**
     * 记录每天的使用时长
     */
    public static final String KEY_TOTAL_USE_TIME_DAY = "shared_preferences_total_use_time_day";
    //是否需要显示家长设置对话框
    public static final String KEY_SHOW_PARENT_SETTING = "shared_preferences_show_parent_setting";
    public static final String KEY_TIMER_DATA = "shared_preferences_timer_data";
    
    public static final String KEY_SHOW_10_MIN_TIP          = "shared_preferences_show_10_min_tip";

    public static final String KEY_NIGHT_MODE_SHOW = "shared_preferences_night_mode_show";

    public static final String KEY_PROFILE_LEVEL = "shared_preferences_profile_level";

    /**
     * Show-once flags like this one and KEY_EYE_STRATEGY_SHOW_NEW use the shared_preferences_
     * prefix, which keeps them apart from the bare keys above.
     */
    public static final String KEY_SCORE_LOW_SHOW_NEW = "shared_preferences_score_low_show_new";

    public static final String KEY_EYE_STRATEGY_SHOW_NEW = "shared_preferences_eye_stategy_show_new";
    /**
     * 记录护眼模式累计使用次数
     */
    public static final String KEY_EYE_PROTECT_TIMES = "shared_preferences_eye_protect_times";
}
