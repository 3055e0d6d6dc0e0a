/*
 * Shows splash ads when the app returns to the foreground, manages a floating icon ad, and swaps
 * the app's ActivityThread Instrumentation for an InstrumentationProxy while scheme blocking is
 * on. addAppListener counts started activities, and a background-to-foreground transition runs
 * checkNeedOpenSplashActivity. That method checks init, login, a 20-second window and
 * ThirdAdManager's quota, then calls loadSplashAd, which picks the SDK from mJuHeAdType and stores
 * the caller's listener. A ready ad launches HotSplashShowActivity, and showSplashAd draws it into
 * a given ViewGroup; release clears the handles, listeners and loading flag. init must run first
 * and setMainActivity must supply the MainActivity used as the load context.
 */
package com.Vellavio.mobile.homework.primary.util

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.Vellavio.mobile.homework.library.manager.LoginStateManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.primary.PreferenceKeys
import com.Vellavio.mobile.homework.primary.activity.HotSplashShowActivity
import com.Vellavio.mobile.homework.primary.activity.MainActivity
import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity
import com.Vellavio.mobile.homework.primary.manager.ThirdAdManager
import com.anythink.core.api.ATDeviceUtils
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATShowConfig
import com.anythink.splashad.api.ATSplashAd
import com.hxad.sdk.HXSDK
import com.hxad.sdk.ad.icon.HXIconAd
import com.hxad.sdk.ad.icon.inner.HXIconListener
import com.hxad.sdk.config.HXInitConfig
import com.hxad.sdk.config.HXRequestConfig
import com.hxad.sdk.model.HXErrorInfo
import com.velrilio.sdk.WMAdConfig
import com.velrilio.sdk.WindMillAd
import com.velrilio.sdk.splash.WMSplashAd
import com.velrilio.sdk.splash.WMSplashAdRequest
import com.sybelio.utils.DeviceInfo
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.view.toast.YQZYToast
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Serializable
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref

object ThirdAdUtils {
    /**
     * loadSplashAd sets this before starting a request and skips new requests while it is true.
     * Within this object only release sets it back to false.
     */
    var mIsLoadingAd = false
    /**
     * Set once by init, before any SDK is initialised. Until it is true,
     * checkNeedOpenSplashActivity reports "noInit" and stops.
     */
    var mHasInitThirdAd = false
    /**
     * Context for splash loading and for launching HotSplashShowActivity. It stays null until
     * setMainActivity supplies it, and then hot starts report "noMain".
     */
    private var mMainActivity: MainActivity? = null
    //开屏广告(toBid)
    private var mAdToBidSplashAd: WMSplashAd? = null
    //开屏广告(taku)
    var mAdTakuSplashAd: ATSplashAd? = null
    //HX悬浮广告
    var mHxFloatServiceAd: HXIconAd? = null
    /**
     * Selects the SDK path everywhere: "TOPON" uses ATSplashAd, "TOBID" uses WMSplashAd, "NONE"
     * logs noConfig, and any other value, including the initial empty string, logs waitConfig.
     * initAdType refreshes it from ThirdAdManager.
     */
    var mJuHeAdType = ""
    //广告加载时间
    var mAdLoadTime: Long = 0

    /**
     * Holds the caller's load listener from the moment a request starts until release. The show
     * methods also send it onAdFailed when the ad is not ready.
     */
    var mSplashLoadListener: SplashLoadListener? = null
    /**
     * Set by the show methods before displaying and cleared by release.
     */
    var mSplashShowListener: SplashStateListener? = null

    /**
     * Serializable record of one ad attempt. Every field starts as false or an empty string, so
     * failure records built in this object carry an empty errCode and only the fields they set
     * explicitly.
     */
    class ThirdAdInfo : Serializable {
        var success: Boolean = false
        var juHeAdType: String = ""
        var adType: String = ""
        var errCode: String = ""
        var errMsg: String = ""
        var platform: String = ""
        var platformPosId: String = ""
        var requestId: String = ""
        var networkPlacementId: String = ""
        var ecpm: String = ""
        var oaid: String = ""
        var showId: String = ""
    }

    /**
     * Each callback has an empty default, so callers override only the events they need.
     */
    abstract class SplashLoadListener {
        open fun onAdReceive(thirdAdInfo: ThirdAdInfo) {}
        open fun onAdFailed(thirdAdInfo: ThirdAdInfo) {}
    }

    /**
     * Show-phase callbacks with empty defaults. onAdSkip also carries whether a next step is
     * needed, and onADTick carries a time value.
     */
    abstract class SplashStateListener {
        open fun onReward(thirdAdInfo: ThirdAdInfo) {}
        open fun onAdExpose(thirdAdInfo: ThirdAdInfo) {}
        open fun onAdClick(thirdAdInfo: ThirdAdInfo) {}
        open fun onAdSkip(thirdAdInfo: ThirdAdInfo, isNeedNext: Boolean) {}
        open fun onADTick(time: Long) {}
        open fun onAdClose(thirdAdInfo: ThirdAdInfo) {}
        open fun onAdFailed(thirdAdInfo: ThirdAdInfo) {}
    }

    /**
     * Stores the new prefix list and then re-evaluates the hook, so the proxy is installed or
     * removed to match the list.
     */
    @JvmStatic
    fun updateBlockedSchemeListFromJson(schemeListJson: String?) {
        ThirdAdManager.updateBlockedSchemeList(schemeListJson)
        ensureStartActivityHookState()
    }

    /**
     * Both settings are stored before ensureStartActivityHookState reads them, so the hook
     * decision sees the new list and the new server switch together.
     */
    @JvmStatic
    fun updateFastAppBlockRemoteConfig(schemeListJson: String?, enable: Boolean) {
        ThirdAdManager.updateBlockedSchemeList(schemeListJson)
        ThirdAdManager.updateServerEnable(enable)
        ensureStartActivityHookState()
    }

    /**
     * Read-only pass-through to ThirdAdManager's current prefix set.
     */
    @JvmStatic
    fun getBlockedSchemePrefixes(): Set<String> {
        return ThirdAdManager.getBlockedSchemePrefixes()
    }

    /**
     * Call once from the Application: each registration increments and decrements the shared
     * mAppCount.
     */
    @JvmStatic
    fun addAppListener(application: Application) {
        //替换intent以拦截scheme跳转处理
        ensureStartActivityHookState()
        // The callbacks use only start and stop. Together they count activities that are visible
        // but not yet stopped.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // A count of exactly 1 means the app just became visible. Example: A starts (1), Home
            // stops A (0, background true), A starts again (1), which is a hot start and runs the
            // splash check. The first start after launch finds mIsRunInBackground false and is
            // only logged.
            override fun onActivityStarted(activity: Activity) {
                mAppCount++
                if (mAppCount == 1) {
                    if (mIsRunInBackground) {
                        // Records whether the returning screen is the homework page. Statistics
                        // events in this object report this value.
                        mIsHomeworkPage = activity is PrimaryHomeWorkActivity
                        Log.d("ThirdAdManager", "hotStart:mIsHomeworkPage $mIsHomeworkPage${activity.componentName}")
                        // Cleared before the splash check, so a second 0→1 transition is needed
                        // before the next hot start.
                        mIsRunInBackground = false
                        //检查是否需要展示闪屏广告
                        checkNeedOpenSplashActivity(activity)
                    } else {
                        Log.d("ThirdAdManager", "coolStart:${activity.componentName}")
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // Reaching zero marks the app as backgrounded. The next start then counts as a hot
                // start.
                mAppCount--
                if (mAppCount == 0) {
                    mIsRunInBackground = true
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    /**
     * Last value taken from a hot start; defaults to false until the first one.
     */
    var mIsHomeworkPage = false
    /**
     * Number of started-but-not-stopped activities, kept by the lifecycle callbacks.
     */
    private var mAppCount = 0
    /**
     * Starts false, so the first foregrounding after process launch counts as a cold start and
     * shows no splash.
     */
    private var mIsRunInBackground = false

    /**
     * Runs once per process. The ad type is read before the SDKs start, so getOaId and later
     * checks see a configured type.
     */
    @JvmStatic
    fun init(context: Context) {
        if (mHasInitThirdAd) {
            return
        }
        // Set before the SDK calls run, so an exception in one of them still leaves init marked as
        // done.
        mHasInitThirdAd = true
        initAdType()
        initTakuAd(context)
        initToBidAd(context)
        initHxFloatAd(context)
        Log.i("ThirdAdManager", "init ${System.currentTimeMillis()}")
    }

    /**
     * Re-read on every hot start, so a changed remote setting switches SDKs without a restart.
     */
    fun initAdType() {
        mJuHeAdType = ThirdAdManager.getThirdAdType()
    }

    /**
     * Concatenates the asset's lines without separators: lines "{" and "}" produce "{}". A missing
     * asset or any read error prints the trace and returns an empty string.
     */
    fun jsonFromFilename(context: Context, filename: String): String {
        try {
            val s = StringBuilder()
            BufferedReader(InputStreamReader(context.assets.open(filename))).use { br ->
                var line: String? = ""
                // apply stores each readLine result into line before the null test, so the loop
                // ends at end of stream.
                while (br.readLine().apply { line = this } != null) {
                    s.append(line)
                }
            }
            return s.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Must run before showOrCloseHxFloatAd creates HXIconAd instances.
     */
    fun initHxFloatAd(context: Context) {
        //初始化
        val config: HXInitConfig = HXInitConfig.Builder()
            .setAppId("YOUR_HX_APP_ID")
            .build()

        HXSDK.init(context, config)
    }

    /**
     * Reads the stored login id once here, so the init listener keeps the id present at init time.
     */
    fun initTakuAd(context: Context) {
        val userId = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_user_id",
            ""
        )
        // Asks the SDK not to collect the two IP fields.
        ATSDK.deniedUploadDeviceInfo(
            "ip_v4",
            "ip_v6"
        ); //不采集设备信息
        // Network logging and integration checking run only in debug mode.
        if (PreferenceKeys.isDebugMode()) {
            ATSDK.setNetworkLogDebug(true);//设置log打印
            ATSDK.integrationChecking(context); //集成检测，在调试阶段可以使用
        }
        ATSDK.setPersonalizedAdStatus(1);
        // The user id goes into a Ref.ObjectRef holder so the listener receives it as a mutable
        // reference.
        ATSDK.init(context, TAKU_APP_ID, TAKU_APP_KEY, null, InitTakuAdListener(Ref.ObjectRef<String>().also { it.element = userId }))
        ATSDK.start();
    }

    /**
     * Time of the last hot-start load attempt. It starts at 0, so the first check always passes
     * the 20-second window.
     */
    private var mPreMillis = 0L
    /**
     * Placement and application identifiers handed to the SDK requests below.
     */
    const val HX_FLOAT_AD_POS_ID = "111112293"
    const val TAKU_APP_ID = "YOUR_TAKU_APP_ID"
    const val TAKU_APP_KEY = "YOUR_TAKU_APP_KEY"
    const val TAKU_DEBUG_KEY = "YOUR_TAKU_DEBUG_KEY"
    const val TAKU_SPLASH_AD_POS_ID = "b67b5a1faa8321"
    const val TOBID_SPLASH_AD_POS_ID = "7918155489653671"
    const val TOBID_APP_ID = "YOUR_TOBID_APP_ID"

    /**
     * Same pattern as initTakuAd: debug flag, stored user id, then the SDK start call with a
     * listener holding that id.
     */
    fun initToBidAd(context: Context) {
        val windmillAd = WindMillAd.sharedAds()
        if (PreferenceKeys.isDebugMode()) {
            windmillAd.setDebugEnable(true)
        }
        val userId = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_user_id",
            ""
        )
        Log.i("ThirdAdManager", "initToBid ${System.currentTimeMillis()}")
        windmillAd.startWithAppId(
            context,
            TOBID_APP_ID,
            WMAdConfig.Builder()
                .customController(ThirdAdCustomController())
                .build(),
            InitToBidAdListener(Ref.ObjectRef<String>().also { it.element = userId })
        )
    }

    /**
     * Runs on each hot start. Each early exit is reported through logNoAd with its reason, except
     * the HotSplashShowActivity case and the 20-second window, which return silently.
     */
    @JvmStatic
    fun checkNeedOpenSplashActivity(activity: Activity) {
        if (!mHasInitThirdAd) {
            logNoAd("noInit")
            return
        }
        if (!LoginStateManager.isLogin()) {
            logNoAd("noLogin")
            return
        }
        //刷新广告类型配置
        initAdType()
        val currentTimeMillis = System.currentTimeMillis()
        val userId = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_user_id",
            ""
        )
        // Excluding HotSplashShowActivity stops the show screen from triggering another load.
        // Example of the window: mPreMillis 100000 and now 115000 gives 15000, not over 20000, so
        // nothing happens.
        if (activity !is HotSplashShowActivity
            && currentTimeMillis - mPreMillis > 20 * 1000) {
            if (ThirdAdManager.checkFlashAdCanLoad()) {
                val mainActivity = mMainActivity
                if (mainActivity != null) {
                    // The window advances only when a load is actually attempted. A "cantShow" or
                    // "noMain" result leaves it unchanged, so the next start checks again.
                    mPreMillis = currentTimeMillis
                    loadSplashAd(mainActivity, object : SplashLoadListener() {
                        override fun onAdReceive(thirdAdInfo: ThirdAdInfo) {
                            // Readiness is checked again at receive time. Only a ready ad opens
                            // the show screen; otherwise a failure record is built and reported to
                            // statistics.
                            if (isAdReady()) {
                                HotSplashShowActivity.startActivity(mainActivity, thirdAdInfo)
                            } else {
                                val info = ThirdAdInfo()
                                info.success = false
                                info.juHeAdType = mJuHeAdType
                                info.oaid = getOaId()
                                // Keeps the showId from the received info, so the failure event
                                // can be matched to that attempt.
                                info.showId = thirdAdInfo.showId
                                mSplashLoadListener?.onAdFailed(info)
                                //一切准备就绪,但是ready=false，补偿调用失败接口
                                val params = HashMap<String, Any>()
                                params["juHeAdType"] = info.juHeAdType
                                params["errCode"] = info.errCode
                                params["errMsg"] = "!isAdReady"
                                params["y_unified_id"] = info.oaid
                                params["ad_isLogin"] = LoginStateManager.isLogin()
                                params["ad_userId"] = userId
                                params["isHomeworkPage"] = mIsHomeworkPage
                                // When the setting was never stored, the period defaults to
                                // 3600000 / 2 = 1800000 and the times default to 1.
                                params["splash_period"] = SharedPreferencesManager.getLong("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SPLASH_HOTINTERVAL", 3600000L / 2)
                                params["splash_times"] = SharedPreferencesManager.getInt("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SPLASH_TIMES",1)
                                params["hasShowTimes"] = ThirdAdManager.getFlashAdHasShowTimes()
                                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", params)
                            }
                        }
                    })
                } else {
                    logNoAd("noMain")
                }
            } else {
                logNoAd("cantShow")
            }
        }
    }

    /**
     * Reports why no splash load took place. `from` carries the reason tag, alongside the stored
     * splash period, times and show count.
     */
    fun logNoAd(from: String) {
        val params = HashMap<String, Any>()
        params["juHeAdType"] = mJuHeAdType
        params["y_unified_id"] = getOaId()
        params["ad_isLogin"] = LoginStateManager.isLogin()
        params["isHomeworkPage"] = mIsHomeworkPage
        params["splash_period"] = SharedPreferencesManager.getLong("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SPLASH_HOTINTERVAL", 3600000L / 2)
        params["splash_getInterval"] = SharedPreferencesManager.getLong("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SPLASH_HOTINTERVAL", 3600000L / 2)
        params["splash_times"] = SharedPreferencesManager.getInt("shared_preferences_set", "SHARED_PREFERENCES_AD_CONFIG_SPLASH_TIMES",1)
        params["hasShowTimes"] = ThirdAdManager.getFlashAdHasShowTimes()
        params["from"] = from
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_noAd", params)
    }

    /**
     * Both supported types read the id from ATDeviceUtils. Any other type, including the empty
     * initial value, returns "", and so does any throwable.
     */
    @JvmStatic
    fun getOaId(): String {
        return try {
            if (mJuHeAdType == "TOPON") {
                return ATDeviceUtils.getOaid() ?: ""
            }
            if (mJuHeAdType == "TOBID") {
                return ATDeviceUtils.getOaid() ?: ""
            }
            return ""
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            ""
        }
    }

    /**
     * Sends a pageOpen event with the activity's class name and shows a toast with that name.
     * Errors are only printed.
     */
    @JvmStatic
    private fun trackPageOpen(activity: Activity) {
        try {
            val pageName = activity::class.java.name
            val params = HashMap<String, Any>()
            params["page_name"] = pageName
            params["y_unified_id"] = getOaId()
            params["ad_isLogin"] = LoginStateManager.isLogin()
            StudentStatisticsManager.onEventRealTimeWithParams("global", "pageOpen", params)
            YQZYToast.getCustomToast("打开了${pageName}").show()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * If a load is already in flight, the call does nothing and the given listener is not stored.
     * Throwables are printed, not rethrown.
     */
    @JvmStatic
    fun loadSplashAd(context: MainActivity, splashLoadListener: SplashLoadListener) {
        try {
            when (mJuHeAdType) {
                "TOPON" -> {
                    if (!mIsLoadingAd) {
                        mIsLoadingAd = true
                        loadTakuSplashAd(context, splashLoadListener)
                    }
                }
                "TOBID" -> {
                    if (!mIsLoadingAd) {
                        mIsLoadingAd = true
                        loadToBidSplashAd(context, splashLoadListener)
                    }
                }
                "NONE" -> {
                    logNoAd("noConfig")
                }
                else -> {
                    logNoAd("waitConfig")
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * A non-empty user id is sent to ATSDK as both user_id and user_number before the ad is
     * created. An empty id skips that step.
     */
    fun loadTakuSplashAd(context: MainActivity, splashLoadListener: SplashLoadListener) {
        Log.i("ThirdAdManager", "loadTakuSplashAd $mJuHeAdType ${System.currentTimeMillis()}")
        val userId = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_user_id",
            ""
        )
        if (userId.isNotEmpty()) {
            val map: MutableMap<String, Any> = java.util.HashMap()
            map["user_id"] = userId
            map["user_number"] = userId
            ATSDK.initCustomMap(map)
        }
        // The listener must be stored before loadAd, because the SDK callbacks can reach the
        // caller only through this field.
        mSplashLoadListener = splashLoadListener
        // 5000 is passed as the SDK's timeout argument. The ad object replaces any earlier handle.
        mAdTakuSplashAd = ATSplashAd(
            context as Context,
            TAKU_SPLASH_AD_POS_ID,
            LoadTakuSplashAdListener(Ref.ObjectRef<String>().also { it.element = userId }),
            5000
        )
        // Passes the full physical display size, so the ad is laid out for the whole screen.
        val localParams: MutableMap<String, Any> = java.util.HashMap()
        localParams["key_width"] = getScreenRealWidth(context)
        localParams["key_height"] = getScreenRealHeight(context)
        mAdTakuSplashAd?.setLocalExtra(localParams)

        // Marks the request start right before the third_ad_load event and the load call.
        mAdLoadTime = System.currentTimeMillis()
        val params = HashMap<String, Any>()
        params["juHeAdType"] = mJuHeAdType
        params["y_unified_id"] = getOaId()
        params["ad_isLogin"] = LoginStateManager.isLogin()
        params["ad_userId"] = userId
        params["isHomeworkPage"] = mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_load", params)
        mAdTakuSplashAd?.loadAd()
    }

    /**
     * Loads only. Display happens later in showToBidSplashAd, which calls showAd on the same
     * handle.
     */
    fun loadToBidSplashAd(context: MainActivity, splashLoadListener: SplashLoadListener) {
        Log.i("ThirdAdManager", "loadToBidSplashAd $mJuHeAdType ${System.currentTimeMillis()}")
        mSplashLoadListener = splashLoadListener
        val options: MutableMap<String, Any> = HashMap()
        // 广告位的宽度与高度
        options["ad_key_width"] = getScreenRealWidth(context)
        options["ad_key_height"] = getScreenRealHeight(context)
        val userId = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_user_id",
            ""
        )
        // The request carries the stored user id and the screen size options built above.
        val request = WMSplashAdRequest(TOBID_SPLASH_AD_POS_ID, userId, options)
        //不自动隐藏开屏
        request.setDisableAutoHideAd(true)
        mAdToBidSplashAd = WMSplashAd(context, request, LoadToBidSplashAdListener(Ref.ObjectRef<String>().also { it.element = userId }))
        mAdLoadTime = System.currentTimeMillis()

        val params = HashMap<String, Any>()
        params["juHeAdType"] = mJuHeAdType
        params["y_unified_id"] = getOaId()
        params["ad_isLogin"] = LoginStateManager.isLogin()
        params["ad_userId"] = userId
        params["isHomeworkPage"] = mIsHomeworkPage
        StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_load", params)
        mAdToBidSplashAd?.loadAdOnly()
    }

    /**
     * Checks only the handle that matches the current type. If initAdType switched the type after
     * a load, the other handle is checked and the result is false; an unknown type also gives
     * false.
     */
    @JvmStatic
    fun isAdReady(): Boolean {
        var isAdReady = false
        when (mJuHeAdType) {
            "TOBID" -> {
                isAdReady = mAdToBidSplashAd?.isReady ?: false
            }
            "TOPON" -> {
                isAdReady = mAdTakuSplashAd?.isAdReady ?: false
            }
        }
        Log.i("ThirdAdManager", "isAdReady $isAdReady ${System.currentTimeMillis()}")
        return isAdReady
    }

    /**
     * Dispatches on the current type. An unknown type shows nothing and calls no listener.
     */
    @JvmStatic
    fun showSplashAd(activity: HotSplashShowActivity, viewGroup: ViewGroup, splashStateListener: SplashStateListener) {
        Log.i("ThirdAdManager", "showSplashAd ${System.currentTimeMillis()}")
        when (mJuHeAdType) {
            "TOBID" -> {
                showToBidSplashAd(activity,viewGroup,splashStateListener)
            }
            "TOPON" -> {
                showTakuSplashAd(activity,viewGroup,splashStateListener)
            }
        }
    }

    @JvmStatic
    fun showTakuSplashAd(activity: HotSplashShowActivity, viewGroup: ViewGroup,splashStateListener: SplashStateListener) {
        val userId = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_user_id",
            ""
        )
        mSplashShowListener = splashStateListener
        // The scenario entry is recorded before the ready check, so it happens even when nothing
        // is shown.
        ATSplashAd.entryAdScenario(TAKU_SPLASH_AD_POS_ID, "splash_ad_show_1")
        // The ready check guards the show call. Otherwise the load listener, not the show listener
        // just stored, receives the failure, and a statistics event is sent.
        if (mAdTakuSplashAd != null && mAdTakuSplashAd!!.isAdReady) {
            val adParams = null
            val showConfig = ATShowConfig.Builder().build()
            mAdTakuSplashAd?.show(activity, viewGroup, adParams,showConfig)
        } else {
            val thirdAdInfo = ThirdAdInfo()
            thirdAdInfo.success = false
            thirdAdInfo.juHeAdType = mJuHeAdType
            thirdAdInfo.oaid = getOaId()
            mSplashLoadListener?.onAdFailed(thirdAdInfo)
            //一切准备就绪,但是ready=false，补偿调用失败接口
            val params = HashMap<String, Any>()
            params["juHeAdType"] = thirdAdInfo.juHeAdType
            params["errCode"] = thirdAdInfo.errCode
            params["errMsg"] = "!isAdReady"
            params["y_unified_id"] = thirdAdInfo.oaid
            params["ad_isLogin"] = LoginStateManager.isLogin()
            params["ad_userId"] = userId
            params["isHomeworkPage"] = mIsHomeworkPage
            StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", params)
        }
    }

    /**
     * Mirrors showTakuSplashAd, but shows with showAd into the container. There is no scenario
     * entry.
     */
    @JvmStatic
    fun showToBidSplashAd(activity: HotSplashShowActivity,
                          viewGroup: ViewGroup,
                          splashStateListener: SplashStateListener) {
        val userId = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_user_id",
            ""
        )
        mSplashShowListener = splashStateListener
        // Readiness is checked on the loaded handle. A null handle counts as not ready and takes
        // the failure path.
        if (mAdToBidSplashAd != null && mAdToBidSplashAd!!.isReady) {
            mAdToBidSplashAd?.showAd(viewGroup)
        } else {
            val thirdAdInfo = ThirdAdInfo()
            thirdAdInfo.success = false
            thirdAdInfo.juHeAdType = mJuHeAdType
            thirdAdInfo.oaid = getOaId()
            mSplashLoadListener?.onAdFailed(thirdAdInfo)

            //一切准备就绪,但是ready=false，补偿调用失败接口
            val params = HashMap<String, Any>()
            params["juHeAdType"] = thirdAdInfo.juHeAdType
            params["errCode"] = thirdAdInfo.errCode
            params["errMsg"] = "!isAdReady"
            params["y_unified_id"] = thirdAdInfo.oaid
            params["ad_isLogin"] = LoginStateManager.isLogin()
            params["ad_userId"] = userId
            params["isHomeworkPage"] = mIsHomeworkPage
            StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", params)
        }
    }

    /**
     * Each call clears the container and destroys the previous ad before creating a new one. With
     * canShow false the new ad is built but never loaded; it is destroyed on the next call or by
     * releaseHxFloatAd.
     */
    @JvmStatic
    fun showOrCloseHxFloatAd(context: Activity, viewGroup: ViewGroup, canShow: Boolean) {
        val params = HashMap<String, Any>()
        // The extra params ask the SDK to hide its close view. 5000 is passed as the request
        // timeout.
        val config = HXRequestConfig.Builder()
            .setSpaceId(HX_FLOAT_AD_POS_ID) //广告ID
            .setTimeout(5000)// 超时时间
            .setExtraParam(params.apply {
                put("hideCloseView", true)
            })
            .build()
        viewGroup.removeAllViews()
        releaseHxFloatAd()
        mHxFloatServiceAd = HXIconAd(context, config, object : HXIconListener {
            override fun onAdLoadSucceed() {
                Log.i("ThirdAdManager", "onAdLoadedHxFloatAd ${System.currentTimeMillis()}")
                // The container becomes visible only when a valid ad arrives. Both outcomes send
                // hx_ad_float_receive with the isValid flag.
                if (mHxFloatServiceAd?.isValid == true) {
                    viewGroup.visibility = View.VISIBLE
                    mHxFloatServiceAd?.showAd(viewGroup)
                    var ecpm = mHxFloatServiceAd?.ecpm
                    // A win notice goes out only when the ad reports an ecpm. That ecpm is sent
                    // back as winPrice.
                    if (ecpm != null) {
                        mHxFloatServiceAd?.sendWinNotice(mapOf("winPrice" to ecpm))
                    }
                    val params = HashMap<String, Any>()
                    params["isValid"] = true
                    params["y_unified_id"] = getOaId()
                    StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_receive", params)
                } else {
                    val params = HashMap<String, Any>()
                    params["isValid"] = false
                    params["y_unified_id"] = getOaId()
                    StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_receive", params)
                }
            }

            override fun onAdExposed() {
                Log.i("ThirdAdManager", "onAdExposeHxFloatAd ${System.currentTimeMillis()}")
                val params = HashMap<String, Any>()
                params["y_unified_id"] = getOaId()
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_expose", params)
            }

            override fun onAdClicked() {
                Log.i("ThirdAdManager", "onAdClickHxFloatAd ${System.currentTimeMillis()}")
                val params = HashMap<String, Any>()
                params["y_unified_id"] = getOaId()
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_click", params)
            }

            override fun onAdClosed() {
                Log.i("ThirdAdManager", "onAdCloseHxFloatAd ${System.currentTimeMillis()}")
                val params = HashMap<String, Any>()
                params["y_unified_id"] = getOaId()
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_close", params)
            }

            // Load failures and expose failures share the hx_ad_float_failed event. A missing
            // error info falls back to empty strings.
            override fun onAdLoadFailed(hxErrorInfo: HXErrorInfo?) {
                Log.i("ThirdAdManager", "onAdFailedHxFloatAd ${System.currentTimeMillis()}")
                val params = HashMap<String, Any>()
                params["errorCode"] = hxErrorInfo?.code ?: ""
                params["errMsg"] = hxErrorInfo?.message ?: ""
                params["y_unified_id"] = getOaId()
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_failed", params)
            }

            override fun onAdExposeFailed(hxErrorInfo: HXErrorInfo?) {
                Log.i("ThirdAdManager", "onAdFailedHxFloatAd ${System.currentTimeMillis()}")
                val params = HashMap<String, Any>()
                params["errorCode"] = hxErrorInfo?.code ?: ""
                params["errMsg"] = hxErrorInfo?.message ?: ""
                params["y_unified_id"] = getOaId()
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_failed", params)
            }
        })
        if (canShow) {
            Log.i("ThirdAdManager", "showOrCloseHxFloatAd firstShow${System.currentTimeMillis()}")
            mHxFloatServiceAd?.loadAd()
        } else {
            Log.i("ThirdAdManager", "showOrCloseHxFloatAd close${System.currentTimeMillis()}")
            viewGroup.visibility = View.GONE
        }
    }

    /**
     * Destroys the floating ad and drops the reference, so a later call starts from a null handle.
     */
    @JvmStatic
    fun releaseHxFloatAd() {
        mHxFloatServiceAd?.destroy()
        mHxFloatServiceAd = null
    }

    /**
     * Passing null makes later hot-start checks stop with "noMain".
     */
    @JvmStatic
    fun setMainActivity(mainActivity: MainActivity?) {
        mMainActivity = mainActivity
    }

    /**
     * Drops only the splash handle for the current type. It also clears the loading flag and both
     * listeners, which lets the next loadSplashAd run, and it leaves the floating ad alone.
     */
    @JvmStatic
    fun release() {
        when (mJuHeAdType) {
            "TOBID" -> {
                mAdToBidSplashAd = null
            }
            "TOPON" -> {
                mAdTakuSplashAd = null
            }
        }
        Log.i("ThirdAdManager", "release ${System.currentTimeMillis()}")
        mIsLoadingAd = false
        mSplashLoadListener = null
        mSplashShowListener = null
    }

    /**
     * getRealSize reports the full display, including system bars. DeviceInfo is the fallback when
     * no WindowManager is available or the width is 0.
     */
    fun getScreenRealWidth(context: Context): Int {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            ?: return DeviceInfo.getScreenWidth()
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return if (point.x > 0) point.x else DeviceInfo.getScreenWidth()
    }

    /**
     * Same as getScreenRealWidth, but for height, with DeviceInfo as the fallback.
     */
    fun getScreenRealHeight(context: Context): Int {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            ?: return DeviceInfo.getScreenHeight()
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return if (point.y > 0) point.y else DeviceInfo.getScreenHeight()
    }

    /**
     * The three values needed to swap the Instrumentation: the ActivityThread instance, its
     * reflected field, and the value currently in that field.
     */
    private data class HookContext(
        val currentActivityThread: Any,
        val instrumentationField: Field,
        val instrumentation: Instrumentation
    )

    /**
     * Cached when the proxy is installed and cleared on restore, so restoring can skip a fresh
     * reflective lookup.
     */
    @Volatile
    private var mHookActivityThread: Any? = null

    /**
     * Field paired with the cached thread. Both are needed for the fast restore path.
     */
    @Volatile
    private var mHookInstrumentationField: Field? = null

    /**
     * Idempotent: an existing proxy is left alone. If canProxy rejects the current
     * Instrumentation, or any step throws, the feature is disabled in preferences, a failure event
     * is sent, and for a thrown error any proxy is also removed.
     */
    private fun hookStartActivity() {
        try {
            if (!ThirdAdManager.isFastAppBlockEnabled()) {
                restoreStartActivityHook()
                return
            }
            if (!ThirdAdManager.hasBlockedSchemePrefixes()) {
                restoreStartActivityHook()
                return
            }
            val hookContext = getHookContext()
            if (hookContext.instrumentation is InstrumentationProxy) {
                return
            }
            if (!InstrumentationProxy.canProxy(hookContext.instrumentation)) {
                disableFastAppBlockDueToFailure()
                StudentStatisticsManager.onEventRealTimeWithParams(
                    "m_UI8b19Wytx",
                    "hook_install_failure",
                    HashMap<String, Any>().apply {
                        put("error", "pre_check_failed")
                    }
                )
                return
            }
            val proxy = InstrumentationProxy(hookContext.instrumentation)
            // The cache is filled before the field is set, so a later restore can find the thread
            // and field.
            cacheHookContext(hookContext)
            hookContext.instrumentationField.set(hookContext.currentActivityThread, proxy)
            Log.d("ThirdAdUtils", "Hook installed")
        } catch (e: Throwable) {
            Log.w("ThirdAdUtils", "Hook failed", e)
            disableFastAppBlockDueToFailure()
            restoreStartActivityHook()
            StudentStatisticsManager.onEventRealTimeWithParams(
                "m_UI8b19Wytx",
                "hook_install_failure",
                HashMap<String, Any>().apply {
                    // Reports the exception message, or the class name when the message is null.
                    put("error", e.message ?: e.javaClass.simpleName)
                }
            )
        }
    }

    /**
     * Returns true only when a proxy was found and replaced by its baseInstrumentation. It returns
     * false when no proxy is in place or the attempt throws. One layer is unwrapped per call.
     */
    private fun restoreStartActivityHook(): Boolean {
        try {
            val cachedActivityThread = mHookActivityThread
            val cachedField = mHookInstrumentationField
            // Fast path: read the field through the cached references. A non-proxy value there
            // falls through to a fresh lookup.
            if (cachedActivityThread != null && cachedField != null) {
                val currentInstrumentation = cachedField.get(cachedActivityThread) as? Instrumentation
                if (currentInstrumentation is InstrumentationProxy) {
                    cachedField.set(cachedActivityThread, currentInstrumentation.baseInstrumentation)
                    clearHookContextCache()
                    Log.d("ThirdAdUtils", "Hook restored from cache")
                    return true
                }
            }
            val hookContext = getHookContext()
            if (hookContext.instrumentation is InstrumentationProxy) {
                hookContext.instrumentationField.set(
                    hookContext.currentActivityThread,
                    hookContext.instrumentation.baseInstrumentation
                )
                clearHookContextCache()
                Log.d("ThirdAdUtils", "Hook restored")
                return true
            }
            return false
        } catch (t: Throwable) {
            Log.w("ThirdAdUtils", "Restore failed", t)
            return false
        }
    }

    /**
     * Entry point for state changes. The feature must be enabled and have at least one blocked
     * prefix before a proxy is installed; otherwise any existing proxy is removed.
     */
    @JvmStatic
    fun ensureStartActivityHookState() {
        if (!ThirdAdManager.isFastAppBlockEnabled()) {
            restoreStartActivityHook()
            return
        }
        if (!ThirdAdManager.hasBlockedSchemePrefixes()) {
            restoreStartActivityHook()
            return
        }
        hookStartActivity()
    }

    /**
     * Persists the feature as off and marks it as user-set in shared preferences. Calling
     * ensureStartActivityHookState after this removes the proxy only if ThirdAdManager reads these
     * keys.
     */
    private fun disableFastAppBlockDueToFailure() {
        Log.w("ThirdAdUtils", "Disabling fast app block due to hook failure")
        SharedPreferencesManager.putBoolean(
            "shared_preferences_set",
            "SHARED_PREFERENCES_FAST_APP_BLOCK_ENABLE",
            false
        )
        SharedPreferencesManager.putBoolean(
            "shared_preferences_set",
            "SHARED_PREFERENCES_FAST_APP_BLOCK_USER_HAS_SET",
            true
        )
    }

    /**
     * Disables the feature and tries to unwrap the proxy. Returns whether that unwrap succeeded.
     */
    @JvmStatic
    fun onStartActivityProxyFailure(throwable: Throwable): Boolean {
        Log.w("ThirdAdUtils", "onStartActivityProxyFailure", throwable)
        disableFastAppBlockDueToFailure()
        val restored = restoreStartActivityHook()

        return restored
    }

    private fun cacheHookContext(hookContext: HookContext) {
        mHookActivityThread = hookContext.currentActivityThread
        mHookInstrumentationField = hookContext.instrumentationField
    }

    private fun clearHookContextCache() {
        mHookActivityThread = null
        mHookInstrumentationField = null
    }

    /**
     * Throws IllegalStateException with a tag when the thread or the Instrumentation cannot be
     * read. Reflective access to these non-SDK members can also throw on platforms that restrict
     * them; the callers catch Throwable.
     */
    private fun getHookContext(): HookContext {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val currentActivityThread = getCurrentActivityThread(activityThreadClass)
            ?: throw IllegalStateException("current_activity_thread_unavailable")
        val instrumentationField = activityThreadClass.getDeclaredField("mInstrumentation")
        instrumentationField.isAccessible = true
        val instrumentation = instrumentationField.get(currentActivityThread) as? Instrumentation
            ?: throw IllegalStateException("instrumentation_unavailable")
        return HookContext(currentActivityThread, instrumentationField, instrumentation)
    }

    /**
     * Tries the static sCurrentActivityThread field, then the currentActivityThread method. A
     * failure or null in the first step falls through silently, and null is returned when the
     * second step also fails.
     */
    private fun getCurrentActivityThread(activityThreadClass: Class<*>): Any? {
        try {
            val sCurrentActivityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread")
            sCurrentActivityThreadField.isAccessible = true
            sCurrentActivityThreadField.get(null)?.let { return it }
        } catch (_: Throwable) {
        }
        try {
            val currentActivityThreadMethod =
                activityThreadClass.getDeclaredMethod("currentActivityThread")
            currentActivityThreadMethod.isAccessible = true
            return currentActivityThreadMethod.invoke(null)
        } catch (_: Throwable) {
            return null
        }
    }
}
