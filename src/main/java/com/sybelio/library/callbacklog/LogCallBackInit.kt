package com.sybelio.library.callbacklog

import android.content.Context
import com.sybelio.utils.SharedPreferencesManager

/**
 * The switch of log collection, kept across restarts: initLogCollect at application start
 * resumes collecting when it was left on.
 */
object LogCallBackInit {

    private const val PREFS = "shared_preferences_set"
    private const val KEY = "log_callback_collect_started"

    fun initLogCollect(context: Context?) {
        if (isStartLogCollect()) {
            LogCallBackManager.startLogCollect()
        }
    }

    fun switchLogCollect(start: Boolean) {
        SharedPreferencesManager.putBoolean(PREFS, KEY, start)
    }

    fun isStartLogCollect(): Boolean {
        return SharedPreferencesManager.getBoolean(PREFS, KEY, false)
    }
}
