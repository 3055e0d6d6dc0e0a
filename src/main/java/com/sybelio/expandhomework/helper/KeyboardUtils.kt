/*
 * Hides the soft keyboard for the activity's focused view only when the input method is active and
 * that view has a window token, printing and swallowing any exception; JvmName lets Java call it
 * as KeyboardUtils.hideSoftInput.
 */
@file:JvmName("KeyboardUtils")

package com.sybelio.expandhomework.helper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

fun hideSoftInput(context: Activity) {
    try {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive && context.currentFocus != null) {
            if (null != context.currentFocus.windowToken) {
                imm.hideSoftInputFromWindow(context.currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
