/*
 * Gathers app and device facts for the rest of the app: package version and label, distribution
 * channel, device and Android IDs, MAC address, screen and locale traits, and status bar height.
 * Several of these are lazy properties computed once per process. deviceID and androidId first
 * check PrivacyPreferences and write newly derived values back, so they stay stable across
 * launches. One shared helper loads package info into three private backing fields. It also turns
 * dotted version names into comparable integers, opens a store page, reads system properties, and
 * keeps a small domain-to-IP cache refreshed on background coroutines.
 */
package com.brirafen.tools.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.brirafen.lib_tga.TgaHelper
import com.brirafen.tools.preferences.AppPreferences
import com.brirafen.tools.preferences.PrivacyPreferences
import com.brirafen.tools.utils.LOG
import com.brirafen.tools.utils.PermissionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jalrorix.sdk.SDKController
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.UUID

object AppUtil {

    /**
     * Opens the store details page for this package; a null activity makes this a no-op. For the
     * channel checked here the URI scheme gets an extra prefix. If starting the activity throws,
     * for example when nothing handles the market scheme, it opens a web page for the same package
     * instead.
     */
    fun openMarket(activity: Activity?) {
        val packageName = ActivityUtil.getApplication().packageName
        try {
            var uri = Uri.parse((if ("Huawei" == channel) "app" else "") + "market://details?id=" + packageName)
            val it = Intent(Intent.ACTION_VIEW).apply {
                setData(uri)
                activity?.startActivity(this)
            }
        } catch (e: Exception) {
            // 打开应用商店失败 可能是没有手机没有安装应用市场
            val it = Intent().apply {
                action = Intent.ACTION_VIEW
                setData(Uri.parse("https://webcdn.m.qq.com/webapp/homepage/index.html#/appDetail?apkName=$packageName"))
                activity?.startActivity(this)
            }
        }
    }

    /**
     * Filled by getPackageInfo; stays null if that lookup fails.
     */
    private var vname: String? = null
    /**
     * Each package property calls getPackageInfo only while its own backing field is unset, so the
     * first read usually loads all three values and later reads reuse them.
     */
    val versionName: String? by lazy {
        if (vname == null) getPackageInfo()
        vname
    }

    val versionCode by lazy {
        if (vCode == -1) getPackageInfo()
        vCode
    }
    /**
     * -1 means not loaded yet, and it stays -1 if the package lookup fails.
     */
    private var vCode = -1

    private var aName: String? = null
    val appName: String? by lazy {
        if (aName == null) getPackageInfo()
        aName
    }

    /**
     * Reads this app's PackageInfo and fills vname, vCode and aName. Any exception is printed and
     * leaves the fields at their previous values.
     */
    private fun getPackageInfo() {
        try {
            val context = ActivityUtil.getApplication()
            val pm = context.packageManager ?: return
            val packName = context.packageName
            with(pm.getPackageInfo(packName, 0)) {
                vname = versionName
                vCode = versionCode
                aName = applicationInfo?.nonLocalizedLabel?.toString()
                // A null or empty non-localized label falls back to the label string resource.
                if ((aName ?: "").isEmpty()) {
                    val labelRes = applicationInfo!!.labelRes
                    aName = context.resources.getString(labelRes)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the SDK_CHANNEL manifest meta-data. If that is empty or "defaultChannel", the
     * lowercased device brand picks a grouped channel name. Unknown brands keep "defaultChannel"
     * and report a tracking event carrying the brand.
     */
    val channel by lazy {
        var metaInfo: String = ""
        try {
            val app = ActivityUtil.getApplication()
            val appInfo = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            // A missing package or meta-data bundle leaves the value empty, which leads into the
            // brand fallback.
            metaInfo = appInfo.metaData?.getString("SDK_CHANNEL") ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
        }
        if (TextUtils.isEmpty(metaInfo) || TextUtils.equals("defaultChannel", metaInfo)) {
            when (Build.BRAND.lowercase(Locale.getDefault())) {
                "huawei", "honor" -> metaInfo = "Huawei"
                "xiaomi", "redmi" -> metaInfo = "XiaoMi"
                "oneplus", "oppo", "realme" -> metaInfo = "Oppo"
                "vivo", "iqoo" -> metaInfo = "Vivo"
                "meizu" -> metaInfo = "Meizu"
                else -> metaInfo = "defaultChannel".apply {
                    val map = hashMapOf("status_name" to "杂牌机启动", "brand" to Build.BRAND.lowercase(Locale.getDefault()))
                    TgaHelper.trackStatusNBAppEvent(map)
                }
            }
        }
        metaInfo
    }

    /**
     * Returns a stored device ID when there is one. Otherwise it uses the telephony device ID, but
     * only below API 29 and with READ_PHONE_STATE granted, and else androidId. The result is saved
     * to PrivacyPreferences.
     */
    @JvmStatic
    val deviceID: String by lazy {
        val privacyDeviceID = PrivacyPreferences.deviceId
        val deviceId = if (privacyDeviceID.isNotEmpty()) {
            privacyDeviceID
        } else {
            var imei = run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ""
                } else {
                    //若SDK版本小于29
                    if (PermissionUtil.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
                        try {
                            val tm = ActivityUtil.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            val id: String = tm.getDeviceId()
                            id
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                    } else {
                        ""
                    }
                }
            }
            // Empty covers API 29 and up, a missing permission and a thrown lookup.
            if (imei.isEmpty()) {
                imei = androidId
            }
            PrivacyPreferences.deviceId = imei
            imei
        }

        // In debug builds this throws IllegalStateException before privacy consent. The check runs
        // after the ID has been saved, so the lazy initializer reruns on the next access and finds
        // the stored value.
        if (SDKController.DEBUG) {
            check(AppPreferences.isPrivacyAgree) { "隐私不合规：未同意之前不能获取设备IMEI，请自查" };
        }
        //返回imei
        deviceId ?: ""
    }

    /**
     * Uses the stored value first. Otherwise it reads the system ANDROID_ID and replaces an empty
     * result, or the fixed value compared below, with a random UUID. The result is saved so it
     * stays the same between launches.
     */
    private val androidId: String by lazy {
        val privacyDeviceID = PrivacyPreferences.androidId
        val result = if (privacyDeviceID.isNotEmpty()) {
            privacyDeviceID
        } else {
            var id = Settings.Secure.getString(ActivityUtil.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)
            if (id.isEmpty() || "9774d56d682e549c" == id) {//如果AndroidId不存在或者漏洞之前的旧值
                id = UUID.randomUUID().toString()
            }
            PrivacyPreferences.androidId = id
            id
        }

        if (SDKController.DEBUG) {
            check(AppPreferences.isPrivacyAgree) { "隐私不合规：未同意之前不能获取设备AndroidID，请自查" };
        }
        result
    }

    /**
     * Uses a stored MAC if present. Otherwise the API level picks the source: WifiManager below
     * 23, the wlan0 sysfs file on 23, network interfaces from 24. Each reader returns
     * "02:00:00:00:00:00" when it cannot read.
     */
    val macAddress: String by lazy {
        var mac: String = ""
        val privacyDeviceID = PrivacyPreferences.macAddress
        mac = if (privacyDeviceID.isNotEmpty()) {
            privacyDeviceID
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mac = getMacDefault()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mac = getMacFromFile()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mac = getMacFromHardware()
            } else {
                mac = "02:00:00:00:00:00"
            }
            // Ends the initializer with the computed value, so the trailing mac line serves only
            // the stored-value branch.
            return@lazy mac
        }
        mac
    }

    @JvmStatic
    val isTablet: Boolean by lazy {
        // Masks the size bits of screenLayout, so large and xlarge screens count as tablets.
        ActivityUtil.getApplication().resources.configuration.screenLayout.and(Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun getLanguage(): String {
        val language: String
        val locale: Locale = ActivityUtil.getApplication().resources.configuration.locale
        // Only "en" maps to "en"; any other language, such as "fr", returns "zh".
        when (locale.language) {
            "en" -> language = "en"
            else -> language = "zh"
        }
        return language
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info. A thrown exception or null info yields
     * the placeholder, and a non-empty address is uppercased.
     */
    fun getMacDefault(): String {
        val mac = "02:00:00:00:00:00"
        val wifiMananer = ActivityUtil.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        var info: WifiInfo? = null
        try {
            info = wifiMananer.connectionInfo
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (info == null) {
            return mac
        }
        val address: String = info.macAddress
        return if (TextUtils.isEmpty(address)) address else address.uppercase()
    }

    private fun getMacFromFile(): String {
        var macAddr = "02:00:00:00:00:00"
        try {
            // Reads only the first line; an IOException keeps the placeholder.
            macAddr = BufferedReader(FileReader(File("/sys/class/net/wlan0/address"))).readLine()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return macAddr
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats its bytes as uppercase hex pairs
     * joined by colons. Bytes 0x02 and -1 format as "02:FF:", and dropping the trailing colon
     * gives "02:FF". A null hardware address returns an empty string; no wlan0 or any exception
     * gives the placeholder.
     */
    private fun getMacFromHardware(): String {
        try {
            var al = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in al) {
                if (!intf.name.equals("wlan0", ignoreCase = true)) continue
                var buf = intf.hardwareAddress ?: return ""
                var sb = StringBuilder()
                for (aB in buf) {
                    sb.append(String.format("%02X:", aB))
                }
                if (sb.isNotEmpty()) {
                    sb.deleteCharAt(sb.length - 1)
                }
                return sb.toString()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00"
    }


    @JvmStatic
    fun statusHeightPx(): Int {
        var result = 0;
        // Returns 0 when the platform dimension is not found by name.
        val resourceId = ActivityUtil.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ActivityUtil.getApplication().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取状态栏高度，单位 dp
     */
    fun statusHeightDip(): Int {
        // Rounds half up. At density 3.0, 74 px is 24.67, plus 0.5 is 25.17, which gives 25.
        val scale: Float = statusHeightPx() / ActivityUtil.getApplication().getResources().getDisplayMetrics().density
        return (scale + 0.5f).toInt();
    }

    /**
     * Parses the output of getWholeVersionName, so "1.2.3" gives 10203. Null or empty input
     * returns 0, as does a result that is not a valid Int.
     */
    fun getIntWholeVersionName(versionName: String?): Int {
        if (versionName.isNullOrEmpty()) {
            return 0
        }
        val result = getWholeVersionName(versionName)
        var output = 0
        try {
            output = result.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return output
    }

    /**
     * Concatenates the parts, padding each later single-character part to two digits, then pads
     * with zeros to the first part's length plus 4. "1.2.3" gives "10203", "1.2" gives "10200",
     * "10.2" gives "100200" and "5" gives "50000".
     */
    fun getWholeVersionName(versionName: String): String {
        // Drops trailing empty pieces, so "1.2." is treated like "1.2".
        val strings = versionName.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        var len = 0
        val sb = StringBuilder()
        for (i in 0..strings.size - 1) {
            if (i == 0 && strings.size > 1) {
                len = strings[i].length - 1
            }
            if (i > 0 && strings[i].length == 1) {
                strings[i] = "0" + strings[i]
            }
            sb.append(strings[i])
        }

        // The range end is fixed when the loop starts; a string already that long gets no zeros.
        for (i in sb.length..len+4) {
            sb.append("0")
        }
        return sb.toString()
    }

    /**
     * 检查是否安装了指定包名的应用
     * @param packageName 包名
     */
    @JvmStatic
    fun isAppInstalled(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        val packageManager: PackageManager = ActivityUtil.getApplication().packageManager
        try {
            // Throws when the package is absent, and that is reported as not installed.
            packageManager.getApplicationInfo(packageName, 0)
            return true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * 获取凝眸地址
     */
    @JvmStatic
    fun getGazeUrl(): String {
        // Debug builds not forced to the release environment use the test host, which wins when
        // testEnv is set and is also used when neither flag is set. Only previewEnv selects the
        // preview host. Every other case uses the production host.
        return if (SDKController.DEBUG && !AppPreferences.releaseEnv){
            if (AppPreferences.testEnv) {
                "https://gaze.d.app.example"
            } else if (AppPreferences.previewEnv) {
                "https://gaze.p.app.example"
            }else {
                "https://gaze.d.app.example"
            }
        }else {
            "https://gaze.app.example"
        }
    }

    /**
     * 获取本地 DNS 服务器地址
     */
    fun getLocalDNS(): String {
        return getSystemProperty("net.dns1")
    }

    /**
     * 获取Property值
     * @param propName
     * @return 读取失败时返回空字符串
     */
    private fun getSystemProperty(propName: String): String {
        var line: String = ""
        var input: BufferedReader? = null
        var process: Process? = null
        try {
            // Runs getprop in a child process and keeps its first output line. Any exception
            // leaves the result empty. The finally block always closes the reader and destroys the
            // process.
            process = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(process?.getInputStream()), 1024)
            line = input.readLine()
        } catch (ex: Exception) {
        } finally {
            try {
                input?.close();
            } catch (e: IOException) {
            }
            process?.destroy();
        }
        return line
    }

    fun getApp(): Application {
        return ActivityUtil.getApplication()
    }
    /**
     * Maps a domain to its last resolved address and the wall-clock millis when that address was
     * stored.
     */
    private val domainIpMap: MutableMap<String, Pair<String, Long>> = mutableMapOf()
    /**
     * Returns the live map, so callers' edits change the cache used by getDomainIpInThread.
     */
    fun getDomainIpMap(): MutableMap<String, Pair<String, Long>> {
        return domainIpMap
    }

    /**
     * 域名的解析结果超过5000毫秒未更新时，在后台重新解析
     * @param domainName String                 要检测的域名
     */
    fun getDomainIpInThread(domainName: String, httpDnsIp: String, url: String) {
        // Resolves again only when the entry is older than 5000 ms, and a missing entry counts as
        // time 0. With an entry stored at 10000, a call at 14000 skips and a call at 15001
        // resolves. The timestamp is written only when the lookup finishes, so earlier calls
        // launch more lookups. A failed lookup stores an empty string for the next 5 seconds.
        try {
            val domainIPPair = domainIpMap[domainName]
            val lastExecuteTime = domainIPPair?.second ?: 0L
            if (System.currentTimeMillis() - lastExecuteTime > 5000L) {
                CoroutineScope(Dispatchers.IO).launch {
                    val domainResult = getDomainIP(domainName, httpDnsIp, url)
                    domainIpMap[domainName] = Pair(domainResult, System.currentTimeMillis())
                }
            }
        } catch (e: Exception) {
            LOG.e("AppUtil", "域名解析时报错", e)
        }
    }

    /**
     *  通过系统 DNS 获取域名对应的 IP 地址
     * @param domainName String 要检测的域名
     * @return String 返回对应的IP地址，解析失败时返回空字符串
     */
    private suspend fun getDomainIP(domainName: String, httpDnsIp: String, url: String): String = withContext(Dispatchers.IO){
        try {
            // Returns the textual address from the system resolver; any failure yields an empty
            // string.
            InetAddress.getByName(domainName).hostAddress
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getPatchVersion(): String {
        return "0"
    }

}
