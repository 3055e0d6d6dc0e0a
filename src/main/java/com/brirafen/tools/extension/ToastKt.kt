/*
 * Shows toasts on the main thread with ActivityUtil's context; showDebugToast only does so while
 * SDKController.DEBUG is set, routing through showToast.
 */
@file:JvmName("ToastKt")

package com.brirafen.tools.extension

import android.text.TextUtils
import android.widget.Toast
import com.brirafen.tools.app.ActivityUtil
import jalrorix.sdk.SDKController

/**
 * 弹出 Toast 提示框
 * @param string 提示文字
 */
fun showToast(string: String?) {
    // Null or empty text is dropped; showShortToast has no such check.
    if (!TextUtils.isEmpty(string)) {
        runOnMainThread { Toast.makeText(ActivityUtil.getContext(), string, Toast.LENGTH_LONG).show() }
    }
}

fun showShortToast(string: String?) {
    runOnMainThread { Toast.makeText(ActivityUtil.getContext(), string, Toast.LENGTH_SHORT).show() }
}

fun showDebugToast(s: String?) {
    if (SDKController.DEBUG) {
        showToast("测试：$s")
    }
}
