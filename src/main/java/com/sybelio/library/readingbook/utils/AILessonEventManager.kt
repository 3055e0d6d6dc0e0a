/*
 * Sends a tracking event via LogHandlerManager, packing up to five string fields into a JSON
 * object under "etc" with fixed values; any exception is caught and printed, not thrown.
 */
package com.sybelio.library.readingbook.utils

import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.utils.Utils

import org.json.JSONObject

object AILessonEventManager {
    val ETC_S = arrayOf("s0", "s1", "s2", "s3", "s4")


    /**
     * @param module 事件名称
     * @param option 事件id
     * @param args   字段的数组
     */
    fun onEventInfo(module: String, option: String, vararg args: String?) {
        val etc = JSONObject()
        try {
            val argsSize = args.size
            val etcSize = ETC_S.size
            // Args past the fifth are dropped, and values that Utils.isStringEmpty flags are
            // stored as empty strings.
            for (i in 0 until minOf(argsSize, etcSize)) {
                etc.put(ETC_S.get(i), if (Utils.isStringEmpty(args[i])) "" else args[i])
            }
            // Pads the remaining keys, so two args leave s2 to s4 as empty strings.
            for (i in argsSize until etcSize) {
                etc.put(ETC_S.get(i), "")
            }
            etc.put("plugin_version_name", "1.3.85")
            etc.put("plugin_version_code", 73)
            val kv = HashMap<String, Any>()
            kv.put("etc", etc)
            kv.put("_lv", 6)
            LogHandlerManager.onEvent(module, option, kv)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
