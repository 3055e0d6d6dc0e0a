package com.brirafen.tools.utils

import android.content.Context
import android.content.SharedPreferences
import com.brirafen.tools.app.ActivityUtil

/**
 * Developer settings of the network and storage code, kept in the "debug_setting" preferences.
 */
object PreferenceUtil {

    private const val DEBUG_SETTING = "debug_setting"
    private const val KEY_STETHO_ENABLE = "stetho_enable"
    private const val KEY_SSL_ENABLE = "ssl_enable"
    private const val KEY_SELECTED_STORAGE = "selected_storage"

    /** The app's private preferences file of that name. */
    @JvmStatic
    fun getSP(name: String): SharedPreferences? {
        return ActivityUtil.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /** Whether network traffic goes through the Stetho inspector (off unless set). */
    @JvmStatic
    fun isStethoEnable(): Boolean? {
        return getSP(DEBUG_SETTING)?.getBoolean(KEY_STETHO_ENABLE, false)
    }

    /** Whether the HTTP client uses the platform's TLS trust manager (on unless set). */
    @JvmStatic
    fun isSSLEnable(): Boolean? {
        return getSP(DEBUG_SETTING)?.getBoolean(KEY_SSL_ENABLE, true)
    }

    /**
     * The storage root chosen for the app's files; when none is chosen, the app's external files
     * directory, or its internal one where no external storage is mounted.
     */
    @JvmStatic
    fun getSelectedStorage(): String {
        val context = ActivityUtil.getApplication()
        val saved = getSP(DEBUG_SETTING)?.getString(KEY_SELECTED_STORAGE, null)
        if (!saved.isNullOrEmpty()) return saved
        return (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
    }
}
