/*
 * Reads the device's connection type and SIM operator from Android system services, builds the
 * User-Agent string, and writes session cookies into the WebView CookieManager. The lookups get
 * the application from ActivityUtil.getApplication(). netWorkType classifies the active connection
 * and hands cellular links without a proxy to mobileNetworkType. The cookie overloads chain
 * downward: the session variant reads the stored session, the four-argument one builds two cookie
 * strings, and the three-argument one writes and persists each.
 */
package com.brirafen.tools.net

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Proxy
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.app.AppUtil
import com.brirafen.tools.utils.LOG
import com.brirafen.tools.utils.PermissionUtil
import com.brirafen.tools.utils.UserUtils
import kotlin.jvm.JvmStatic
import jalrorix.sdk.SDKController

object  NetworkUtil {
    const val NETWORKTYPE_INVALID = "UNKNOWN"
    const val NETWORKTYPE_WAP = "WAP"
    const val NETWORKTYPE_WIFI = "WIFI"

    /**
     * Computed on first read and reused for the life of the process, so later channel changes are
     * not reflected. The result is the filtered WebView agent followed by " LearnSDK/Android/<sdk
     * version>/<channel>".
     */
    val userAgent: String by lazy {
        defaultUserAgent() + " LearnSDK/Android/${SDKController.SDK_VERSION}/" + AppUtil.channel
    }

    /**
     * @return 中国移动 中国联通 中国电信
     */
    val mobileOperator: String
        get() {
            val manager = ActivityUtil.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val operator = manager.simOperator
            // Compares the SIM operator code with fixed values; several codes map to 中国移动, and any
            // code not listed gives 未知.
            return if (operator == "46000" || operator == "46007" || operator == "46002") {
                "中国移动"
            } else if (operator == "46001") {
                "中国联通"
            } else if (operator == "46003") {
                "中国电信"
            } else {
                "未知"
            }
        }

    /**
     * 判断网络类型
     * UNKNOWN网络不存在
     * @return wifi 2g/3g/4g wap(cmwap) null
     */

    @JvmStatic
    val netWorkType: String?
        get() {
            val connectivityManager = ActivityUtil.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // Returns UNKNOWN when there is no active, connected network, WIFI for Wi-Fi, WAP for
            // mobile behind a default proxy, a generation label for other mobile links, and null
            // for any other connection type.
            return if (networkInfo != null && networkInfo.isConnected) {
                val typeName = networkInfo.typeName
                if (typeName.equals("WIFI", ignoreCase = true)) {
                    "WIFI"
                } else if (typeName.equals("MOBILE", ignoreCase = true)) {
                    val proxyHost = Proxy.getDefaultHost()
                    if (proxyHost != null && proxyHost.isNotEmpty()) {
                        "WAP"
                    } else {
                        mobileNetworkType()
                    }
                } else {
                    null
                }
            } else {
                "UNKNOWN"
            }
        }

    @JvmStatic
    val isWifi: Boolean
        get() = "WIFI" == netWorkType

    /**
     * 获取移动网络的类型 2g 3g 4g
     */
    private fun mobileNetworkType(): String {
        val telephonyManager = ActivityUtil.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reading networkType needs READ_PHONE_STATE on newer Android versions, so without that
        // permission the method answers WAP instead of querying.
        if (!PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "WAP"
        }
        // Maps known radio types to generation labels; any type not listed falls through to 4G.
        return when (telephonyManager.networkType) {
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GPRS -> "2G"
            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> "UNKNOWN"
            20 -> "5G"//NETWORK_TYPE_NR 5g
            else -> "4G"
        }
    }

    /**
     * 获取网络状态.
     */
    fun isNetworkAvailable(): Boolean {

        // A missing application or no active network yields false. The method reports isAvailable,
        // not isConnected, so it can differ from isNetworkConnected.
        ActivityUtil.getApplication()?.apply {
            val mgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = mgr.activeNetworkInfo
            if (info != null) {
                return info.isAvailable
            }
        }
        return false
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val connectivityManager = ActivityUtil.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    fun formatHeaderString(text: String): String {
        val sb = StringBuilder()
        for (element in text) {
            // Keeps only printable ASCII from space to tilde, so the value can go into an HTTP
            // header; a tab or an accented letter is dropped while spaces stay.
            if (element in ' '..'~') {
                sb.append(element)
            }
        }
        return sb.toString()
    }

    internal fun defaultUserAgent(): String {
        // If reading the WebView default throws, the method falls back to a fixed agent string
        // that contains the device's Android release.
        return try {
            val agent = WebSettings.getDefaultUserAgent(ActivityUtil.getApplication())
            formatHeaderString(agent)
        } catch (e: Exception) {
            e.printStackTrace()
            val agent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; en-us; F100S Build/JOP40D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2307.2 Mobile Safari/537.36"
            agent
        }
    }

    /**
     * Sets one cookie and flushes it to storage; any exception is only printed.
     */
    fun syncCookie(url: String, cookie: String) {
        LOG.d("NetworkUtil", "syncCookie: $url")
        val manager = CookieManager.getInstance()
        try {
            manager.setCookie(url, cookie)
            manager.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //保持cookie和sharedprefs同步
    /**webview保存cookie*/
    @JvmStatic
    fun syncCookie(context: Context, url: String) {
        val sid = UserUtils.getSessionId()
        val expiresTime = UserUtils.getExpireTime()
        // Writes no cookie when there is no stored session id.
        if (TextUtils.isEmpty(sid)) {
            return
        }
        syncCookie(context, url, sid, expiresTime)
    }

    @JvmStatic
    fun syncCookie(context: Context?, url: String, sessionid: String, expirestime: String) {
        // Builds the same session cookie for two domains and writes both against one url. With
        // sessionid abc and expiry X the first is "sessionid=abc; Domain=.bookapp.example;
        // expires=X; httponly; Path=/". An empty expiry leaves out the expires attribute.
        var cookie = "sessionid=$sessionid"
        var cookie_i = "sessionid=$sessionid"
        cookie += "; Domain=.bookapp.example"
        cookie_i += "; Domain=.schoolsite.example"
        if (!TextUtils.isEmpty(expirestime)) {
            cookie += "; expires=$expirestime"
            cookie_i += "; expires=$expirestime"
        }
        cookie += "; httponly; Path=/"
        cookie_i += "; httponly; Path=/"

        syncCookie(context, url, cookie)
        syncCookie(context, url, cookie_i)
    }

    @JvmStatic
    fun syncCookie(context: Context?, url: String, cookie: String) {
        // Before Lollipop, CookieSyncManager must exist and is used to sync; from Lollipop on,
        // flush persists the cookie instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context)
        }
        val manager = CookieManager.getInstance()
        try {
            manager.setCookie(url, cookie)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync()
            } else {
                CookieManager.getInstance().flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun syncCookies(url: String, cookies: Array<String>) {
        LOG.d("NetworkUtil", "syncCookie: $url\ncookie: $cookies")
        val manager = CookieManager.getInstance()
        try {
            // Sets every cookie first and flushes once; an exception skips the cookies that
            // remain.
            for (cookie in cookies) {
                manager.setCookie(url, cookie)
            }
            CookieManager.getInstance().flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
