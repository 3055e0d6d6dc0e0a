/*
 * Null-safe helpers that set a view GONE or VISIBLE, writing visibility only when it actually
 * changes.
 */
package com.quavatec.os.app.baselib.utils

import android.view.View

object ViewVisibilityUtils {
/**
 * 控制view 隐藏
 */
@JvmStatic fun hide(v: View?) {
    if (v != null && v.visibility != View.GONE) v.visibility = View.GONE
}

/** 控制view 显示  */
@JvmStatic fun show(v: View?) {
    if (v != null && v.visibility != View.VISIBLE) v.visibility = View.VISIBLE
}
}
