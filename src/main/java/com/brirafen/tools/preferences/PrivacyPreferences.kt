/*
 * Stores three device identifiers as strings, each defaulting to empty, in the privacy_info MMKV
 * store.
 */
package com.brirafen.tools.preferences

import com.tencent.mmkv.MMKV

/**
 * 隐私相关参数
 */
object PrivacyPreferences : BasePreference() {
    override val kv = MMKV.mmkvWithID("privacy_info")

    /** 设备Id */
    var deviceId by mmkvString("")

    /** 传说中的ANDROID_ID值 */
    var androidId by mmkvString("")

    /** wifi mac 地址 */
    var macAddress by mmkvString("")
}
