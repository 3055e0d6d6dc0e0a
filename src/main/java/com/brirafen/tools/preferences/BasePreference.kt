/*
 * Gives subclasses an MMKV store: the first read of kv initialises MMKV with the application and
 * caches its default instance in a companion field shared across subclasses.
 */
package com.brirafen.tools.preferences

import com.brirafen.tools.app.ActivityUtil
import com.tencent.mmkv.MMKV

abstract class BasePreference {

    open val kv: MMKV
        get() {
            if (default == null) {
                MMKV.initialize(ActivityUtil.getApplication())
                default = MMKV.defaultMMKV()
            }

            return default ?: throw IllegalStateException("If you use MMKV in Application, you should set BasePreference.default first.")
        }

    companion object {
        @JvmStatic
        var default: MMKV? = null
    }
}
