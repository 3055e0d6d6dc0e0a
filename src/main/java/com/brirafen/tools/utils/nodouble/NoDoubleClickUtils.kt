package com.brirafen.tools.utils.nodouble

private const val MIN_CLICK_DELAY_TIME = 500L

private var lastClickTime = 0L

/** True when this call comes within 500 ms of the last call that was let through. */
fun isFastDoubleClick(): Boolean {
    val now = System.currentTimeMillis()
    if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
        return true
    }
    lastClickTime = now
    return false
}
