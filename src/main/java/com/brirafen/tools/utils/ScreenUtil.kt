package com.brirafen.tools.utils

import android.app.Activity
import android.content.Context
import android.view.View

/** Width of the display in pixels. */
fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/** Height of the display in pixels. */
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

@JvmName("getScreenHeightOf")
fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

/** Width of the activity's window content (the app's part of the screen) in pixels. */
fun getAppScreenWidth(activity: Activity): Int {
    val decor = activity.window?.decorView
    val width = decor?.width ?: 0
    return if (width > 0) width else getScreenWidth(activity)
}

/** A click listener that ignores taps coming within interval ms of the last accepted one. */
fun View.setOnSingleClickListener(interval: Long, listener: View.OnClickListener) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= interval) {
            lastClick = now
            listener.onClick(it)
        }
    }
}
