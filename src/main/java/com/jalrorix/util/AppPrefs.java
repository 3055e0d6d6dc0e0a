/*
 * Keeps app settings and per-user state in Android SharedPreferences through static helpers: most
 * use the default preference file, and others use named files such as "package_download",
 * "book_auth" or "study_time". A lazily created singleton holds the application context from
 * Utils.getAppContext, and every helper reaches preferences through getInstance(context), so the
 * first caller's context is the one used afterwards. Writes use apply(), so a value is visible to
 * later reads at once while the disk write happens in the background. Map-valued entries are
 * stored as Gson JSON strings; getDeviceId2 caches a derived device id, and isNewDevice clears its
 * flag after seven days.
 */
package com.jalrorix.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;

import jalrorix.sdk.SDKController;

public class AppPrefs {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    private volatile static AppPrefs instance;
    /**
     * Set once from the first caller's context through Utils.getAppContext; every preference read
     * and write in this class goes through it.
     */
    private Context appContext;
    public boolean ready = false;

    private AppPrefs(Context context) {
        appContext = context;
    }

    /**
     * The lock is taken only while instance is still null, and the second check inside it stops
     * two racing threads from both constructing one; the context argument matters only on that
     * first call.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs(Utils.getAppContext(context));
                }
            }
        }
        return instance;
    }

    /**
     * Each distinct name is its own private preference file; reads of a key that was never written
     * return the default passed in.
     */
    public final SharedPreferences getPrefs(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The numbered getters read the default preference file, fetching it again through the
     * singleton on every call.
     */
    public static boolean getBoolean2(Context context, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getBoolean(key, def);
    }

    public static String getString3(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getString(key, def);
    }

    /**
     * Defaults differ per getter and cannot be chosen by the caller: getStringSet2 falls back to
     * null, getInt2 to 0 and getFloat2 to 1.
     */
    public static Set<String> getStringSet2(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getStringSet(key, null);
    }

    public static int getInt2(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getInt(key, 0);
    }

    public static long getLong2(Context context, String key, long def) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getLong(key, def);
    }

    public static float getFloat2(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getFloat(key, 1);
    }

    /**
     * getBoolean and getFloat only forward to the numbered versions and share their defaults.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return getBoolean2(context, key, def);
    }

    public static float getFloat(Context context, String key) {
        return getFloat2(context, key);
    }

    /**
     * Each put opens its own editor and calls apply, so two puts in a row are two separate commits
     * rather than one atomic change.
     */
    public static void putBoolean2(Context context, String key, boolean boo) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putBoolean(key, boo).apply();
    }

    public static void putInt2(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putInt(key, value).apply();
    }

    public static void putLong2(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putLong(key, value).apply();
    }

    public static void putFloat2(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putFloat(key, value).apply();
    }

    public static void putString2(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putString(key, value).apply();
    }

    public static void putStringSet2(Context context, String key, Set<String> value) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putStringSet(key, value).apply();
    }

    /**
     * Download entries live in the "package_download" file under a prefix plus packageId, so id
     * "42" reads "package_download_file_42"; a missing file name is null, and missing progress or
     * state is 0.
     */
    public static String getPackageDownloadFile(Context context, String packageId) {
        return getInstance(context).getPrefs("package_download").getString("package_download_file_" + packageId, null);
    }

    public static int getPackageDownloadProgress(Context context, String packageId) {
        return getInstance(context).getPrefs("package_download").getInt("package_download_progress_" + packageId, 0);
    }

    public static int getPackageDownloadState(Context context, String packageId) {
        return getInstance(context).getPrefs("package_download").getInt("package_download_state_" + packageId, 0);
    }

    public static void setPackageDownloadState(Context context, String packageId, int state) {
        getInstance(context).getPrefs("package_download").edit().putInt("package_download_state_" + packageId, state).apply();
    }

    /**
     * Missing web config keys read as an empty string, not null.
     */
    public static String getWebConfig(Context context, String key) {
        return getInstance(context).getPrefs("web_config").getString(key, "");
    }

    public static void setWebConfig(Context context, String key, String value) {
        getInstance(context).getPrefs("web_config").edit().putString(key, value).apply();
    }

    /**
     * Book auth values are keyed by the raw book id in their own file; an id never saved gives
     * null.
     */
    public static String getBookAuth(Context context, String bookId) {
        return getInstance(context).getPrefs("book_auth").getString(bookId, null);
    }

    public static void setBookAuth(Context context, String key, String value) {
        getInstance(context).getPrefs("book_auth").edit().putString(key, value).apply();
    }

    /**
     * An empty or missing phone falls back to Utils.getDefaultString(); otherwise the stored value
     * is read a second time and returned.
     */
    public static String getUserPhone(Context context) {
        if (TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getString("user_phone", "")))
            return Utils.getDefaultString();
        else
            return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getString("user_phone", "");
    }

    public static void setFishDialog(Context context, String two) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putString("user_fish_dialog", two).apply();
    }

    public static void setBlankPref(Context context, String two) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putString("", two).apply();
    }

    public static void setPopupLogin(Context context, long two) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putLong("popup_login", two).apply();
    }

    /**
     * The key joins devId and imTid with one underscore: devId "d1" and imTid "t9" give
     * "unread_im_msgd1_t9"; a pair never stored counts as 0.
     */
    public static int getUnreadImMsgCount(Context context, String imTid, String devId) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getInt("unread_im_msg" + devId + "_" + imTid, 0);
    }

    /**
     * Reading position is split over parallel files keyed by book id (index, section id, type);
     * the int getters return 0 for a book never saved.
     */
    public static int getBookLastRead2(Context context, String bookId){
        return getInstance(context).getPrefs("book_last_read2").getInt(bookId, 0);
    }
    public static void setBookLastRead2(Context context, String bookId, int index){
        getInstance(context).getPrefs("book_last_read2").edit().putInt(bookId, index).apply();
    }
    public static int getBookLastReadSectionId(Context context, String bookId){
        return getInstance(context).getPrefs("book_last_read2_section_id").getInt(bookId, 0);
    }
    public static void setBookLastReadSectionId(Context context, String bookId, int index){
        getInstance(context).getPrefs("book_last_read2_section_id").edit().putInt(bookId, index).apply();
    }
    public static void setBookLastReadType(Context context, String bookId, String type){
        getInstance(context).getPrefs("book_last_read2_type").edit().putString(bookId, type).apply();
    }
    /**
     * The file name itself carries catid then bookId, so catid "3" and bookId "12" use file
     * "new_book_last_recite312", with moduleid as the key and null for an unsaved page.
     */
    public static String getNewBookLastRecite(Context context, String bookId, String catid, String moduleid){
        return getInstance(context).getPrefs("new_book_last_recite" + catid + bookId).getString(moduleid, null);
    }
    public static void setNewBookLastRecite(Context context, String bookId, String catid, String moduleid, String page){
        getInstance(context).getPrefs("new_book_last_recite" + catid + bookId).edit().putString(moduleid, page).apply();
    }
    /**
     * The data is first logged at priority 2 (debug) with an empty tag, then stored per module
     * under "unit_module" plus moduleid.
     */
    public static void setAudioPlayPage(Context context, String data, String moduleid){
        LogHelper.logMessage("", 2, data);
        getInstance(context).getPrefs("audio_play_page").edit().putString("unit_module" + moduleid, data).apply();
    }

    /**
     * 设置学习时长
     * @param context
     * @param yyyyMMdd yyyyMMdd
     * @param data
     */
    public static void setStudyTime(Context context, String yyyyMMdd, LinkedHashMap<String, String> data){
        // One JSON object is kept per day key in the "study_time" file; saving a day replaces that
        // day's whole map.
        Gson gson = new Gson();
        String st = gson.toJson(data);
        getInstance(context).getPrefs("study_time").edit().putString(yyyyMMdd, st).apply();
    }

    /**
     * Parsing into a raw LinkedHashMap keeps the JSON key order, and since setStudyTime wrote
     * string values they come back as strings; a day with nothing saved gives null.
     */
    public static LinkedHashMap<String, String> getStudyTime(Context context, String yyyyMMdd){
        String stJson = getInstance(context).getPrefs("study_time").getString(yyyyMMdd, null);
        if (stJson != null) {
            Gson gson = new Gson();
            LinkedHashMap<String, String> map = gson.fromJson(stJson, LinkedHashMap.class);
            return map;
        }
        return null;
    }

    public static void setStorageSelect(Context context, String selected) {
        putString2(context, "storage_select", selected);
    }

    public static String getStorageSelect(Context context) {
        return getString3(context, "storage_select", "");
    }

    /**
     * Reads "defaultChannel" until a channel is stored.
     */
    public static String getAppChannel(Context context) {
        return getString3(context, "app_channel", "defaultChannel");
    }

    /**
     * -1 marks an unset id and triggers the Utils.getDefaultLong() fallback, so a stored -1 is
     * treated the same as no value.
     */
    public static long getUserId(Context context) {
        if (getLong2(context, "user_id", -1) == -1)
            return Utils.getDefaultLong();
        else
            return getLong2(context, "user_id", -1);
    }

    /**
     * An empty or missing session id falls back to Utils.getDefaultString().
     */
    public static String getSessionId(Context context) {
        if (TextUtils.isEmpty(getString3(context, "sessionid", "")))
            return Utils.getDefaultString();
        else
            return getString3(context, "sessionid", "");
    }

    /**
     * The stored value is epoch milliseconds; 0 means unset and falls back to
     * Utils.getDefaultLong(), and if that is also 0 the result is null instead of a formatted GMT
     * time string.
     */
    public static String getSessionIdChangeTime(Context context) {
        long time;
        if (getLong2(context, "sessionid_change_time", 0) == 0)
            time = Utils.getDefaultLong();
        else
            time = getLong2(context, "sessionid_change_time", 0);

        if (time != 0)
            return new Date(time).toGMTString();
        return null;
    }

    /**
     * The log folder sits under the app-specific external files directory, named by "pref_log_dir"
     * or "diyilog" by default; if getExternalFilesDir returns null, File treats the name as a
     * relative path.
     */
    public static File getLogDir(Context context) {
        String pref_log_dir = AppPrefs.getString3(context, "pref_log_dir", "diyilog");
        return new File(context.getExternalFilesDir(null), pref_log_dir);
    }

    /**
     * getDeviceId2 checks this flag when SDKController.DEBUG is set before handing out an id.
     */
    public static boolean isPrivacyAgreed(Context context) {
        return getBoolean2(context, "privacy_agree", false);
    }

    public static void setPrivacyAgreed(Context context) {
        putBoolean2(context, "privacy_agree", true);
    }

    /**
     * Resolves a device id in this order: the cached "deviceId", the telephony device id, the
     * cached "androidId", the system Android ID, then a random UUID; the result is cached as
     * "deviceId" so later calls skip the lookups.
     */
    public static String getDeviceId2(Context context) {
        String deviceId = getString3(context, "deviceId", null);
        if (TextUtils.isEmpty(deviceId)) {
            try { // 要校验 getDeviceId 的权限
                String tm_deviceId = null;
                // The telephony id is only tried below Android Q and with READ_PHONE_STATE
                // granted; any exception is swallowed and leaves deviceId null, so the Android ID
                // path runs.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.getPackageManager().checkPermission
                        (Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED
                ) {
                    tm_deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                }
                deviceId = tm_deviceId;
            } catch (Exception e) {

            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getString3(context, "androidId", null);
                // With SDKController.DEBUG set, reaching the Android ID lookup before privacy
                // consent throws, so the Android ID is not read before the user agrees.
                if (SDKController.DEBUG && !getBoolean2(context, "privacy_agree", false)) {
                    throw new IllegalStateException("隐私不合规：未同意之前不能获取设备AndroidID，请自查");
                }
                if (TextUtils.isEmpty(deviceId)) {

                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // An empty Android ID is replaced by a random UUID, and saving it under
                    // "androidId" makes later calls reuse that same UUID.
                    if ("".equals(androidId)) {
                        androidId = UUID.randomUUID().toString();
                    }

                    deviceId = androidId;
                    putString2(context, "androidId", androidId);
                }
            }

            putString2(context, "deviceId", deviceId);
        }
        // This check also covers the cached path, so with SDKController.DEBUG set even a stored id
        // is not returned before consent.
        if (SDKController.DEBUG && !getBoolean2(context, "privacy_agree", false)) {
            throw new IllegalStateException("隐私不合规：未同意之前不能获取设备IMEI，请自查");
        }

        return deviceId;
    }

    public static void disableCalendarStatus(Context context) {
        putBoolean2(context, "calendar_status", false);
    }

    /**
     * Read-and-clear: the first call returns the stored parameter and blanks it, so a second call
     * returns an empty string until a new one is stored.
     */
    public static String popClickReadUrlParam(Context context) {
        String url_param = getString3(context, "clickread_url_param", "");
        putString2(context, "clickread_url_param", "");
        return url_param;
    }
    public static long getBdLocation(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getLong("bd_locatoion", 0);
    }
    public static String getShowLogin(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getString("show_login", "");
    }
    public static void setListenBookId(Context context, String bookid){
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putString("listen_book_id", bookid).apply();
    }
    public static String getListenBookId(Context context){
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getString("listen_book_id", "");
    }
    /**
     * The key is namespaced by Utils.getKeyPrefix() in front of "paster_key".
     */
    public static void setPasterKey(Context context, String two) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putString(Utils.getKeyPrefix() + "paster_key", two).apply();
    }
    /**
     * Marks the recommend guide as seen under two separate keys at once.
     */
    public static void setRecommendGuideShown(Context context) {
        putBoolean2(context, "v2_recommend_guide_new_rule", true);
        putBoolean2(context, "recommend_Guide", true);
    }
    /**
     * Defaults to true, so auto-show stays on until disableBookVipAutoShow stores false.
     */
    public static boolean isBookVipAutoShow(Context context) {
        return getBoolean2(context, "v2_book_vip_auto_show_dy", true);
    }
    public static void disableBookVipAutoShow(Context context) {
        putBoolean2(context, "v2_book_vip_auto_show_dy", false);
    }
    /**
     * Generic one-way flags: any key can be set true here, and getFlag reads false until it is.
     */
    public static void setFlagTrue(Context context, String key) {
        putBoolean2(context, key, true);
    }
    public static boolean getFlag(Context context, String key) {
        return getBoolean2(context, key, false);
    }
    /**
     * The key is catid, type and "quickenter" run together: catid "5" and type "a" give
     * "5aquickenter".
     */
    public static void setQuickEnter(Context context, String type, String catid, int type_rank_value) {
        putInt2(context, catid + type + "quickenter", type_rank_value);
    }
    public static boolean isBookGuideShown(Context context) {
        return getBoolean2(context, "v2_book_guide_dy", false);
    }
    public static void setBookGuideShown(Context context) {
        putBoolean2(context, "v2_book_guide_dy", true);
    }

    public static void setNotchHeight(Context context, int notchHeight) {
        PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putInt("notch_height", notchHeight).apply();
    }

    public static int getNotchHeight(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getInt("notch_height", 0);
    }

    /**
     * These guide and VIP flags read false until their setter stores true.
     */
    public static void setReciteGuideShown(Context context) {
        putBoolean2(context, "guid_recite_90300", true);
    }

    public static boolean isReciteGuideShown(Context context) {
        return getBoolean2(context, "guid_recite_90300", false);
    }

    public static void setDyFollowReadGuideShown(Context context){
        putBoolean2(context, "dy_guid_follow_read", true);
    }
    public static boolean isDyFollowReadGuideShown(Context context){
        return getBoolean2(context, "dy_guid_follow_read", false);
    }
    public static void setGuideFinished(Context context) {
        putBoolean2(context, "dy_guide_finished", true);
    }
    public static boolean isGuideFinished(Context context) {
        return getBoolean2(context, "dy_guide_finished", false);
    }
    public static void setDyBookVipShow(Context context) {
        putBoolean2(context, "dy_book_vip_show", true);
    }
    public static boolean isDyBookVipShow(Context context) {
        return getBoolean2(context, "dy_book_vip_show", false);
    }

    /**
     * Starts true and turns false for good once "set_new_device_time" is 0 (never stored) or at
     * least 604800000 ms old; a time stored 3 days ago keeps it true, one 8 days ago clears it.
     * The cleared flag is saved, so later calls return false without checking time.
     */
    public static boolean isNewDevice(Context context) {
        boolean isNew = PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getBoolean("is_new_device", true);
        if (isNew) {
            long set_new_device_time = PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getLong("set_new_device_time", 0);
            if (System.currentTimeMillis() - set_new_device_time >= 604800000 || set_new_device_time == 0) { // 7 天
                PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).edit().putBoolean("is_new_device", false).apply();
                isNew = false;
            }
        }
        return isNew;
    }

    /**
     * Gson reads JSON numbers into a raw map as Double by default, which matches the declared
     * value type; null means nothing was saved.
     */
    public static HashMap<String, Double> getClickWkProgress(Context context){
        String stJson = getInstance(context).getPrefs("click_wk_progress").getString("click_wk_progress", null);
        if (stJson != null) {
            Gson gson = new Gson();
            HashMap<String, Double> map = gson.fromJson(stJson, HashMap.class);
            return map;
        }
        return null;
    }

    /**
     * The whole map is stored as one JSON string under a key matching the file name, and each save
     * replaces the previous map.
     */
    public static void setClickWkProgress(Context context, HashMap<String, Double> data){
        Gson gson = new Gson();
        String st = gson.toJson(data);
        getInstance(context).getPrefs("click_wk_progress").edit().putString("click_wk_progress", st).apply();
    }

    /**
     * Same layout as the click progress map, but the values were written as strings.
     */
    public static HashMap<String, String> getClickWkActualWatchProgress(Context context){
        String stJson = getInstance(context).getPrefs("click_wk_actual_watch_progress").getString("click_wk_actual_watch_progress", null);
        if (stJson != null) {
            Gson gson = new Gson();
            HashMap<String, String> map = gson.fromJson(stJson, HashMap.class);
            return map;
        }
        return null;
    }

    public static void setClickWkActualWatchProgress(Context context, HashMap<String, String> data){
        Gson gson = new Gson();
        String st = gson.toJson(data);
        getInstance(context).getPrefs("click_wk_actual_watch_progress").edit().putString("click_wk_actual_watch_progress", st).apply();
    }

    /**
     * VIP state is kept per client id under clientId plus "_is_vip", false for a client never
     * stored.
     */
    public static boolean isVip(Context context, String clientId){
        return PreferenceManager.getDefaultSharedPreferences(getInstance(context).appContext).getBoolean(clientId + "_is_vip", false);
    }

    /**
     * Reads "edu.example" until another environment type is stored.
     */
    public static String getEnvType(Context context) {
        return getString3(context, "pref_env_type", "edu.example");
    }

 }
