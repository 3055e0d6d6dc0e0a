package com.brirafen.tools.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Whether work may still be done for this context: false for null, and for an activity (or a
 * context wrapping one) that is finishing or destroyed.
 */
fun isAvailable(context: Context?): Boolean {
    var c: Context? = context ?: return false
    while (c is ContextWrapper) {
        if (c is Activity) {
            return !c.isFinishing && !c.isDestroyed
        }
        c = c.baseContext
    }
    return true
}
