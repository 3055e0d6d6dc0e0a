/*
 * Reads Android system properties by calling android.os.SystemProperties.get through reflection.
 * isEMUI uses these reads to tell whether the device runs EMUI, checking a second property when
 * the first is empty. Any reflection failure is printed, and the default value is returned
 * instead.
 */
package com.brirafen.tools.utils

import android.text.TextUtils

class DeviceUtil {

    companion object {

        private var sSystemMemory: LongArray? = null

        @JvmStatic
        fun getProperty(key: String?, defValue: String?): String? {
            var value = defValue
            try {
                val clz = Class.forName("android.os.SystemProperties")
                val get = clz.getMethod("get", String::class.java, String::class.java)
                // The Class object is passed as the receiver, which a static method ignores.
                value = get.invoke(clz, key, defValue) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return value
        }


        /**
         * 判断是否为华为设备
         */
        @JvmStatic
        fun isEMUI(): Boolean {
            var isEMUI = false
            try {
                val buildVersion = getProperty("ro.build.version.emui", null)
                // Any non-empty value counts; the version text itself is never examined.
                isEMUI = !TextUtils.isEmpty(buildVersion)
                if (!isEMUI) {
                    val osVersion = getProperty("ro.confg.hw_systemversion", null)
                    isEMUI = !TextUtils.isEmpty(osVersion)
                }
            } catch (e: Exception) {
            }
            return isEMUI
        }

    }


}
