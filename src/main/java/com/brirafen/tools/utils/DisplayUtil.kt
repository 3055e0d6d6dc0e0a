/*
 * Reads screen sizes and switches the status-bar icons between light and dark. Real metrics come
 * from the Context's own display, or else the WindowManager default display, and include system
 * decorations; app metrics come from resources. The status-bar path is chosen by vendor: MIUI on
 * API 24 or lower uses a reflective MIUI window flag and returns early. OPPO and HUAWEI first get
 * a systemUiVisibility tweak, and every other path ends in the platform LIGHT_STATUS_BAR flag.
 * MIUI detection reads system properties by reflection on SystemProperties or by running getprop.
 */
package com.brirafen.tools.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.WindowManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * Description: 屏幕尺寸工具类
 */

const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16

// On API 30+ only visual contexts have a display of their own; the others read the default one.
private val Context.currentDisplay: Display?
    get() = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Reading display throws on a non-visual context; null here falls back to the default
        // display.
        try { display } catch (e: UnsupportedOperationException) { null }
    } else null)
        ?: getSystemService(Context.WINDOW_SERVICE)
        ?.let { it as? WindowManager }
        ?.defaultDisplay

private val Context.realMetrics: DisplayMetrics
    get() {
        val dm = DisplayMetrics()
        val display = currentDisplay
        // With no display found, the metrics stay at their zero defaults, so screenWidth and
        // screenHeight read 0.
        display?.getRealMetrics(dm)
        return dm
    }

private val Context.metrics: DisplayMetrics
    get() = resources.displayMetrics


val Context.screenWidth: Int
    get() = realMetrics.widthPixels

val Context.screenHeight: Int
    get() = realMetrics.heightPixels

/**
 * 不包含底部导航的宽高
 */
val Context.appScreenWidth: Int
    get() = metrics.widthPixels

val Context.appScreenHeight: Int
    get() = metrics.heightPixels

/**
 * ERROR level makes any call fail to compile, but the body still shows the vendor order.
 */
@Deprecated(
    level = DeprecationLevel.ERROR,
    message = "moved to extension function",
    replaceWith = ReplaceWith(
        imports = [],
        expression = "Activity.setLightStatusBars()"
    )
)
fun setDarkStatusIcon(activity: Activity?, dark: Boolean) {
    // The early return skips the vendor and native steps below.
    if (isMIUI() && Build.VERSION.SDK_INT <= 24) {
        setMiuiStatusBarDarkMode(activity, dark)
        return
    }
    if (Build.MANUFACTURER.equals("OPPO", ignoreCase = true)) {
        setOPPOStatusTextColor(activity, dark)
    }
    // HUAWEI shares the OPPO routine, then both fall through to the native flag.
    if (Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)) {
        setOPPOStatusTextColor(activity, dark)
    }
    setNativeStatusIcon(activity, dark)
}

// 是否为 MIUI 系统
fun isMIUI(): Boolean {
    return try {
        // Any one of the three properties being non-empty counts as MIUI; any reflection failure
        // means false.
        !TextUtils.isEmpty(getProperty("ro.miui.ui.version.name", null))
                || !TextUtils.isEmpty(getProperty("ro.miui.ui.version.code", null))
                || !TextUtils.isEmpty(getProperty("ro.miui.internal.storage", null))
    } catch (e: Exception) {
        false
    }
}

// 设置 MIUI特性
fun setMiuiStatusBarDarkMode(activity: Activity?, darkmode: Boolean): Boolean {
    if (activity == null) return false
    val clazz: Class<*> = activity.window.javaClass

    return try {
        val clazzForName = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
        val flag = clazzForName.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(clazzForName)
        val extraFlagField =
            clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
        // Dark mode passes the flag in both arguments; light mode passes 0 and then the flag.
        extraFlagField.invoke(activity.window, if (darkmode) flag else 0, flag)
        // On M and up with a high enough MIUI code, the platform flag is also set so both
        // mechanisms agree.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isMIUIV7OrAbove()) {
            setNativeStatusIcon(activity, darkmode)
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

// 设置 OPPO HUAWEI特性
fun setOPPOStatusTextColor(activity: Activity?, lightStatusBar: Boolean) {
    if (activity == null) return
    val window = activity.window

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

// 获取当前的windows状态
    var oldSysData = window.decorView.systemUiVisibility
    var newSysData = oldSysData

    // API 23+ uses the platform bit; on 21–22 the bit with value 16 is toggled; below 21 the value
    // is written back unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 23以上使用
        newSysData = if (lightStatusBar) {
            oldSysData or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            oldSysData and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // 透明状态栏 OPPO HUAWEI等低版本手机
        newSysData = if (lightStatusBar) {
            oldSysData or SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT
        } else {
            oldSysData and SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT.inv()
        }
    }

    window.decorView.systemUiVisibility = newSysData
}

// 设置 Android 原生特性
fun setNativeStatusIcon(activity: Activity?, bDark: Boolean) {
    if (activity == null) return

    // Below M this does nothing at all.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 获取当前的windows状态
        val decorView = activity.window.decorView
        val sysData = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (bDark) {
            sysData or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            sysData and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

/**
 * An empty or non-numeric version code yields false.
 */
private fun isMIUIV7OrAbove(): Boolean {
    val miuiVersion = getSystemProperty("ro.miui.ui.version.code")
    if (!TextUtils.isEmpty(miuiVersion)) {
        try {
            if (miuiVersion.toInt() >= 5) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return false
}

/**
 * Runs getprop in a child process and returns its first output line, or "" after an IOException;
 * finally closes the reader and destroys the process on every path.
 */
private fun getSystemProperty(propName: String): String {
    var line = ""
    var input: BufferedReader? = null
    var p: Process? = null
    try {
        p = Runtime.getRuntime().exec("getprop $propName")
        input = BufferedReader(InputStreamReader(p.inputStream), 1024)
        line = input.readLine()
        input.close()
    } catch (ex: IOException) {
        return line
    } finally {
        try {
            input?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (p != null) {
            p.destroy()
        }
    }
    return line
}

/**
 * Calls SystemProperties.get(key, default) by reflection; any failure is logged, and defaultValue
 * is returned.
 */
private fun getProperty(key: String, defaultValue: String?): String? {
    var value = defaultValue
    try {
        val clz = Class.forName("android.os.SystemProperties")
        val method = clz.getMethod("get", String::class.java, String::class.java)
        value = method.invoke(clz, key, defaultValue) as String
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return value
}
