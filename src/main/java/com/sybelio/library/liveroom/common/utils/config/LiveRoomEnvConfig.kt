/*
 * Holds the live room's environment facts: app type from the app key, app name and versions, pad
 * detection, camera support, screen resolution, and feature flags that callers can only switch
 * off. checkEnv fills these from an Activity and then builds the HTTP user agent and hands it to
 * RequestTools. It builds the user agent even when the Activity is null, and it passes any
 * exception to ExceptionExecute instead of throwing. onDestroy restores the flags and isLoaded so
 * the next checkEnv starts fresh. It leaves app type, names, versions, isPadDevice and resolution
 * as they were.
 */
package com.sybelio.library.liveroom.common.utils.config

import android.app.Activity
import android.graphics.Point
import android.os.Build
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.config.YrConfig
import com.sybelio.library.liveroom.common.utils.ExceptionExecute
import com.sybelio.library.liveroom.common.utils.system.ContextUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.http.RequestTools
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.Utils

/**
 * 配置文件
 */
class LiveRoomEnvConfig {

    /**
     * Set true at the start of checkEnv when an Activity is given, so it stays true even if a
     * later step throws; only onDestroy clears it.
     */
    var isLoaded = false
        private set


    /**
     * Filled by checkAppType with 1, 2, 3, 5, 6, 7 or 8 for a known app key, and 4 for any other
     * key.
     */
    var appType = 0
    //是否支持麦克风
    var isEnvSupportMic = true
        private set
    var isEnvSupportCamera = true
        private set
    //是否支持视频推流
    var isEnvSupportWebRtc = true
        private set
    //是否支持openlges
    var isEnvSupportGles = true
        private set
    /**
     * Unlike isPadLayout, onDestroy does not reset this, so it keeps the last checkEnv result.
     */
    private var isPadDevice = false
    private var isPadLayout = false
    var isEnvSupportMobileNetwork = true
        private set
    var isEnvSupportExternalStorage = true
        private set
    //app名称
    @JvmField
    var APP_NAME = ""
    @JvmField
    var APP_VERSION = "";//app版本号
    @JvmField
    var APP_VERSION_CODE = 0L;//app版本号
    @JvmField
    var SDK_VERSION = "";
    var deviceType = 2
    var version = 1
    //屏幕高度和宽度
    var resolutionWidth = 0
    var resolutionHeight = 0

    /**
     * Compared against BaseAppInfoConfig.getAppKey() in checkAppType.
     */
    private val YUNKETANG_APP_KEY = "17Yunketang";
    private val JZT_APP_KEY = "17Parent";
    private val XIAOXUE_APP_KEY = "17Student";
    private val JUNIORPAR_APP_KEY = "17JuniorPar";
    private val JUNIORTEA_APP_KEY = "17JuniorTea";
    private val JUNIORSTUE_APP_KEY = "17JuniorStu";
    private val JUNIORAI_APP_KEY = "17JuniorAi";


    //设置sdkversion

    fun setSekVersion(version: String) {
        this.SDK_VERSION = version
    }

    fun isPadDevice() = isPadDevice;
    fun isPadLayout() = isPadLayout
    /**
     * One-way switch: only onDestroy sets the flag back to true; checkEnv calls this when no
     * camera is found.
     */
    fun disableEnvSupportWebRtc() {
        isEnvSupportWebRtc = false;
    }

    fun disableEnvSupportGles() {
        isEnvSupportGles = false
    }

    fun onDestroy() {
        isEnvSupportMic = true
        isEnvSupportCamera = true
        isEnvSupportWebRtc = true
        isEnvSupportGles = true
        isPadLayout = false
        isStandardPadLayout = false
        isEnvSupportMobileNetwork = true
        isEnvSupportExternalStorage = true
        isLoaded = false
    }

    /**
     * Each branch reads the app key again; for example, "17Parent" gives 1, "17JuniorPar" gives 5,
     * and an unmatched key falls through to 4.
     */
    fun checkAppType() {
        appType = if (Utils.isStringEquals(BaseAppInfoConfig.getAppKey(), JZT_APP_KEY)) {
            1
        } else if (Utils.isStringEquals(BaseAppInfoConfig.getAppKey(), YUNKETANG_APP_KEY)) {
            2
        } else if (Utils.isStringEquals(BaseAppInfoConfig.getAppKey(), XIAOXUE_APP_KEY)) {
            3
        } else if (Utils.isStringEquals(BaseAppInfoConfig.getAppKey(), JUNIORPAR_APP_KEY)) {
            5
        } else if (Utils.isStringEquals(BaseAppInfoConfig.getAppKey(), JUNIORTEA_APP_KEY)) {
            6
        } else if (Utils.isStringEquals(BaseAppInfoConfig.getAppKey(), JUNIORSTUE_APP_KEY)) {
            7
        } else if (Utils.isStringEquals(BaseAppInfoConfig.getAppKey(), JUNIORAI_APP_KEY)) {
            8
        } else {
            4
        }
    }

    fun checkEnv(context: Activity?) {
        try {
            if (context != null) {
                isLoaded = true;
                checkAppType()
                APP_NAME = ContextUtil.getAppName() ?: ""
                APP_VERSION = ContextUtil.getVersionName()
                APP_VERSION_CODE = ContextUtil.getVersionCode()
                val resources = context.resources
                val configStr = resources.configuration.toString()
                // A configuration text that contains either marker counts as a pad, whatever the
                // screen size.
                val isHwMultiWindow = configStr.contains("hwMultiwindow-magic") || configStr.contains("hw-magic-windows")
                if ((ContextUtil.isMoreThan6Inch(context) && ContextUtil.isScreenSizeLarge(context)) || isHwMultiWindow) {
                    isPadDevice = true;
                    var screenSize = ContextUtil.getScreenSize(context)
                    // Takes the long side as height and the short side as width, so the ratio
                    // never exceeds 1 in either orientation; 1600x2560 gives 0.625, a pad layout
                    // but not standard, while 1536x2048 gives 0.75, which is both.
                    val height = if (screenSize.x > screenSize.y) screenSize.x else screenSize.y
                    val width = if (screenSize.x > screenSize.y) screenSize.y else screenSize.x
                    val radio = width.toFloat() / height
                    isPadLayout = radio > 0.58f
                    isStandardPadLayout = radio > 0.72f && radio < 0.78f;
                } else {
                    isPadDevice = false;
                    isPadLayout = false
                    isStandardPadLayout = false
                }
                // With no camera, WebRtc is also disabled; having a camera does not turn WebRtc
                // back on.
                isEnvSupportCamera = ContextUtil.hasCamera(context)
                if (!isEnvSupportCamera)
                    disableEnvSupportWebRtc()
                val wm = context.getWindowManager()
                val display = wm.getDefaultDisplay()
                val point = Point()
                display.getSize(point)
                // Stored landscape-style: the long side of the default display becomes the width
                // and the short side the height.
                resolutionWidth = if (point.x > point.y) point.x else point.y
                resolutionHeight = if (point.x > point.y) point.y else point.x
            }
            // Runs for a null Activity too, but an exception in the Activity branch skips it.
            loadUserAgent()
        } catch (throwable: Exception) {
            ExceptionExecute.process(throwable)
        }


    }


    /**
     * Builds the user agent in this order: the escaped http.agent property or a device fallback,
     * then the app part, then the live SDK suffix.
     */
    private fun loadUserAgent() {
        val sb = StringBuffer()
        var thr: Throwable? = null
        try {
            // A missing property makes .length throw, which is caught, and leaves the buffer empty
            // for the fallback below.
            var http_agent = System.getProperty("http.agent")
            val len = http_agent.length
            for (i in 0 until len) {
                val c = http_agent[i]
                if (c > '\u001f' && c < '\u007f') {
                    sb.append(c)
                } else {
                    sb.append(String.format("\\u%04x", c.toInt()))
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        try {
            // Reached when the property was missing, empty or failed while being read.
            if (sb.isEmpty()) {
                sb.append("Linux (Android " + Build.VERSION.RELEASE + ";")
                    .append(Build.BRAND + " " + Build.MODEL + ")")
            }
            // Uses YrConfig.sUserAngent when it is not empty, otherwise package name plus version
            // name.
            sb.append(
                " " + if (!Utils.isStringEmpty(YrConfig.sUserAngent))
                    YrConfig.sUserAngent
                else
                    ContextProvider.getApplicationContext().packageName + "/" + ContextUtil.getVersionName()
            )
            sb.append(" (LIVE SDK/" + LiveRoomLibraryConfig.ENV.SDK_VERSION + ")")
        } catch (throwable: Throwable) {
            thr = throwable
        }
        // An error in the second block is only printed; whatever was built so far is still set as
        // the user agent.
        if (thr != null)
            thr.printStackTrace()
        RequestTools.setUserAgent(sb.toString())
    }

    //是否支持标准布局
    var isStandardPadLayout = false
        private set
}
