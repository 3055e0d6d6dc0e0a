package com.quavatec.os.app.baselib.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Window helpers of the base pages.
 */
object KtUtils {

    /** Lets the content draw under a transparent status bar. */
    @JvmStatic
    fun transparentStatusBar(activity: Activity) {
        val window = activity.window
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
