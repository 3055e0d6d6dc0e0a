@file:JvmName("ViewVisibilityUtils")

package com.quavatec.os.app.baselib.utils

import android.view.View

/**
 * 控制view 隐藏
 */
fun hide(v: View?) {
    if (v != null && v.visibility != View.GONE) v.visibility = View.GONE
}

/** 控制view 显示  */
fun show(v: View?) {
    if (v != null && v.visibility != View.VISIBLE) v.visibility = View.VISIBLE
}
