/*
 * Keeps the splash-ad and fast-app-block settings in the "shared_preferences_set" preferences
 * file, along with an in-memory cache of blocked URL scheme prefixes. For the block switch, the
 * user's own setting wins once the user-has-set flag is true; otherwise the server value is used.
 * The scheme cache is replaced from JSON by updateBlockedSchemeList, and getBlockedSchemePrefixes
 * fills it lazily from preferences when it is empty. checkFlashAdCanLoad combines a per-day
 * show-count limit with a minimum gap since the last show. Callers record each show through
 * setFlashAdShowTime and updateFlashAdHasShowTimes.
 */
package com.Vellavio.mobile.homework.primary.manager

import android.util.Log
import com.Vellavio.mobile.homework.primary.PreferenceKeys
import com.sybelio.logger.YrLogger
import com.sybelio.utils.SharedPreferencesManager
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ThirdAdManager {

    const val THIRDAD_TYPE_NONE = "NONE"
    const val THIRDAD_TYPE_TOBID = "TOBID"
    const val THIRDAD_TYPE_TAKU = "TOPON"

    /**
     * This is a floor in milliseconds for the hot-start interval: a server value of 5000 is raised
     * to 20000.
     */
    const val OPEN_SPLASH_ACTIVITY_INTERVAL_TIME = 20000L

    /**
     * Every access locks on this set. Being a LinkedHashSet, it keeps JSON order and drops
     * duplicates. An empty set counts as not loaded yet and triggers a reload from preferences.
     */
    private val mBlockedSchemePrefixes = LinkedHashSet<String>()

    /**
     * 用户是否已经打开快应用拦截开关
     */
    @JvmStatic
    fun isUserEnableFastAppBlock(): Boolean {
        return SharedPreferencesManager.getBoolean("shared_preferences_set", "SHARED_PREFERENCES_FAST_APP_BLOCK_ENABLE", false)
    }

    /**
     * 是否打开快应用拦截
     */
    @JvmStatic
    fun isFastAppBlockEnabled(): Boolean {
        // 用户是否有设置过（用户设置的优先生效）
        val userHasSet = SharedPreferencesManager.getBoolean("shared_preferences_set",
            "SHARED_PREFERENCES_FAST_APP_BLOCK_USER_HAS_SET", false)
        // Once the user has set the switch, their choice applies even when it is off, and the
        // server value is ignored.
        if (userHasSet) {
            return isUserEnableFastAppBlock()
        }
        // 使用服务端下发的开关
        return getServerEnable()
    }

    /**
     * 更新服务端传过来的快应用拦截开关
     */
    @JvmStatic
    fun updateServerEnable(enable: Boolean) {
        SharedPreferencesManager.putBoolean("shared_preferences_set",
            "SHARED_PREFERENCES_FAST_APP_BLOCK_SERVER_ENABLE",
            enable)
    }

    /**
     * 获取服务端传过来的快应用拦截开关
     */
    @JvmStatic
    fun getServerEnable(): Boolean {
        return SharedPreferencesManager.getBoolean("shared_preferences_set",
            "SHARED_PREFERENCES_FAST_APP_BLOCK_SERVER_ENABLE", false)
    }

    /**
     * 用户是否手动设置过快应用拦截开关
     */
    @JvmStatic
    fun isUserHasSetFastAppBlock(): Boolean {
        return SharedPreferencesManager.getBoolean("shared_preferences_set",
            "SHARED_PREFERENCES_FAST_APP_BLOCK_USER_HAS_SET", false)
    }

    @JvmStatic
    fun updateBlockedSchemeList(schemeListJson: String?) {
        val parsedPrefixes = parseSchemeList(schemeListJson)
        // Parsing happens outside the lock, and clear plus addAll happen inside it, so readers
        // never see a half-replaced set. The new list is only held in memory here, not written to
        // preferences.
        synchronized(mBlockedSchemePrefixes) {
            mBlockedSchemePrefixes.clear()
            mBlockedSchemePrefixes.addAll(parsedPrefixes)
        }
        Log.i("ThirdAdManager", "Blocked schemes updated: ${parsedPrefixes.size} items")
    }

    @JvmStatic
    fun getBlockedSchemePrefixes(): Set<String> {
        synchronized(mBlockedSchemePrefixes) {
            // Emptiness is the only reload trigger, so after an update with an empty list the next
            // read falls back to the stored preference list.
            if (mBlockedSchemePrefixes.isEmpty()) {
                mBlockedSchemePrefixes.addAll(loadBlockedSchemePrefixesFromPrefs())
            }
            // A copy is returned so callers can iterate without holding the lock.
            return LinkedHashSet(mBlockedSchemePrefixes)
        }
    }

    @JvmStatic
    fun hasBlockedSchemePrefixes(): Boolean {
        return getBlockedSchemePrefixes().isNotEmpty()
    }

    private fun parseSchemeList(schemeListJson: String?): Set<String> {
        val parsedPrefixes = LinkedHashSet<String>()
        if (schemeListJson.isNullOrBlank()) {
            return parsedPrefixes
        }
        // Malformed JSON fails in the JSONArray constructor, so the warning is logged and an empty
        // set is returned.
        try {
            val jsonArray = JSONArray(schemeListJson)
            for (i in 0 until jsonArray.length()) {
                // Entries are trimmed and lowercased, and blank ones are skipped. For example, ["
                // Foo ", "foo", ""] becomes {"foo"}.
                val scheme = normalizeSchemePrefix(jsonArray.optString(i)) ?: continue
                parsedPrefixes.add(scheme)
            }
        } catch (throwable: Throwable) {
            Log.w("ThirdAdManager", "Failed to parse scheme list", throwable)
        }
        return parsedPrefixes
    }

    private fun normalizeSchemePrefix(rawScheme: String?): String? {
        if (rawScheme.isNullOrBlank()) {
            return null
        }
        // Locale.ROOT keeps lowercasing independent of the device language.
        return rawScheme.trim().lowercase(Locale.ROOT).takeIf { it.isNotBlank() }
    }

    private fun loadBlockedSchemePrefixesFromPrefs(): Set<String> {
        val schemeListJson = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "SHARED_PREFERENCES_AD_URL_SCHEME_LIST",
            "[]",
        )
        // When nothing is stored, the default "[]" parses to an empty set.
        return parseSchemeList(schemeListJson)
    }

    /**
     * 是否配置了第三方开屏广告
     */
    @JvmStatic
    fun isThirdAd(): Boolean {
        val thirdAdType = getThirdAdType()
        // An empty value and "NONE" both mean no third-party splash ad is configured.
        return thirdAdType.isNotEmpty() && "NONE" != thirdAdType
    }

    @JvmStatic
    fun getThirdAdType(): String {
        val thirdAdType: String = SharedPreferencesManager.getString("shared_preferences_set",
            "SHARED_PREFERENCES_AD_CONFIG_SHOW_THIRDAD_TYPE", "")
        if (PreferenceKeys.isDebugMode()) {
            return thirdAdType
        }
        return thirdAdType
    }

    /**
     * 是否需要请求第三方开屏广告
     */
    @JvmStatic
    fun checkFlashAdCanLoad(): Boolean {
        // Because && short-circuits, the interval check runs only when the count check passes. The
        // count check, which may reset the counter, runs even when the ad debug override returns
        // true below.
        val canShow = checkFlashAdCanLoadByDayTimesLimit() && checkFlashAdCanLoadByDayIntervalLimit()
        if (PreferenceKeys.isDebugMode()) {
            if (PreferenceKeys.isAdDebugMode()) {
                return true
            }
        }
        return canShow
    }
    /**
     * 是否需要请求第三方开屏广告，距上次展示开屏广告是否超过一段时间
     */
    fun checkFlashAdCanLoadByDayIntervalLimit(): Boolean {
        val interval = SharedPreferencesManager.getLong("shared_preferences_set",
            "SHARED_PREFERENCES_AD_CONFIG_SPLASH_HOTINTERVAL", 1800000L)  // 服务端设置了得用服务端的，默认半小时
        // With no server value, the default is 1800000 ms (30 minutes); anything below 20000 is
        // raised to 20000.
        val intervalTime = if (interval < OPEN_SPLASH_ACTIVITY_INTERVAL_TIME) OPEN_SPLASH_ACTIVITY_INTERVAL_TIME else interval
        val lastShowTime = getFlashAdShowTime()
        // If no show was ever recorded, lastShowTime is 0, so the difference is the whole epoch
        // time and the check passes.
        val intervalTimeReal: Long = System.currentTimeMillis() - lastShowTime
        val canShow = intervalTimeReal >= intervalTime
        YrLogger.e("ThirdAdManager", "lastShowTime:-$lastShowTime--canShow:$canShow------intervalTime:$intervalTimeReal")
        return canShow
    }

    fun getFlashAdShowTime(): Long {
        return SharedPreferencesManager.getLong("shared_preferences_set",
            "SHARED_PREFERENCES_FLASH_AD_SHOW_TIME", 0L)
    }

    @JvmStatic
    fun setFlashAdShowTime(time: Long) {
        YrLogger.e("ThirdAdManager", "setFlashAdShowTime:$time")
        SharedPreferencesManager.putLong("shared_preferences_set",
            "SHARED_PREFERENCES_FLASH_AD_SHOW_TIME", time)
    }

    /**
     * 是否需要请求第三方开屏广告，展示次数是否过多
     */
    fun checkFlashAdCanLoadByDayTimesLimit(): Boolean {

        //上次展示广告的时间在1天前, 重置广告展示次数
        val thirdSplashIntervalDay = getThirdSplashIntervalDay(getFlashAdShowTime())
        // The gap is counted in calendar days, not 24-hour spans. A last show at 23:50 yesterday
        // and a check at 00:10 today give 1 and reset the count. With no recorded show (0), the
        // counter is reset on every call.
        if (thirdSplashIntervalDay >= 1) {
            updateFlashAdHasShowTimes(true)
        }
        val hasShowTimes = getFlashAdHasShowTimes()
        val showTimes = getFlashAdShowTimesLimit()
        //当前已展示次数未达到server端配置次数才可以显示
        val canShow = hasShowTimes < showTimes

        YrLogger.e("ThirdAdManager", "flashAdHasShowTimes:$hasShowTimes------showTimesLimit:$showTimes")
        return canShow
    }

    /**
     * 更新已经展示次数
     */
    @JvmStatic
    fun updateFlashAdHasShowTimes(isClean: Boolean? = false) {
        val hasShowTimes = getFlashAdHasShowTimes()
        SharedPreferencesManager.putInt("shared_preferences_set",
            "SHARED_PREFERENCES_FLASH_AD_HAS_SHOW_TIMES",
            if (isClean == false) hasShowTimes + 1 else 0)
    }

    /**
     * 获取开屏广告最大展示次数
     */
    @JvmStatic
    fun getFlashAdShowTimesLimit(): Int {
        return SharedPreferencesManager.getInt("shared_preferences_set",
            "SHARED_PREFERENCES_AD_CONFIG_SPLASH_TIMES", 1)
    }

    @JvmStatic
    fun getFlashAdHasShowTimes(): Int {
        return SharedPreferencesManager.getInt("shared_preferences_set",
            "SHARED_PREFERENCES_FLASH_AD_HAS_SHOW_TIMES", 0)
    }


    fun getThirdSplashIntervalDay(lastTime: Long): Int {
        try {
            // Formatting each time to a date string and parsing it back drops the time of day,
            // leaving local midnights. Their difference divided by 86400000 ms gives whole days.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val lastDate = sdf.parse(sdf.format(Date(lastTime)))
            val today = sdf.parse(sdf.format(Date()))
            val interval = (today?.time ?: 0L) - (lastDate?.time ?: 0L)
            return (interval / (1000 * 60 * 60 * 24)).toInt()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // On any failure the result is 0, so the daily counter is not reset.
        return 0
    }
}
