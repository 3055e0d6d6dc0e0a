package com.brirafen.tools.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray

/**
 * Android 8.0 (API 26) throws "Only fullscreen opaque activities can request orientation" when a
 * translucent or floating activity asks for a fixed orientation; these helpers detect such an
 * activity and clear its requested orientation.
 */
object Android8Utils {

    /** True when the activity's theme makes its window translucent, floating or swipe-to-dismiss. */
    @JvmStatic
    fun isTranslucentOrFloating(activity: Activity): Boolean {
        var isTranslucentOrFloating = false
        try {
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            val styleable = styleableClass.getField("Window").get(null) as IntArray
            val ta: TypedArray = activity.obtainStyledAttributes(styleable)
            try {
                fun index(name: String) = styleableClass.getField(name).getInt(null)
                val isTranslucent = ta.getBoolean(index("Window_windowIsTranslucent"), false)
                val isFloating = ta.getBoolean(index("Window_windowIsFloating"), false)
                val isSwipeToDismiss = ta.getBoolean(index("Window_windowSwipeToDismiss"), false)
                isTranslucentOrFloating = isTranslucent || isFloating || isSwipeToDismiss
            } finally {
                ta.recycle()
            }
        } catch (e: Exception) {
            LOG.e("Android8Utils", "isTranslucentOrFloating", e)
        }
        return isTranslucentOrFloating
    }

    /** Sets the activity's requested orientation to unspecified; true when that succeeded. */
    @JvmStatic
    fun fixOrientation(activity: Activity): Boolean {
        return try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val info = field.get(activity) as ActivityInfo
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            true
        } catch (e: Exception) {
            LOG.e("Android8Utils", "fixOrientation", e)
            false
        }
    }
}
