/*
 * Keeps a Boolean switch, default false, and a string in the setting_search MMKV store.
 */
package com.brirafen.tools.preferences

import com.tencent.mmkv.MMKV

/**
 * 设置保存
 */
object SettingPreferences : BasePreference() {
    override val kv: MMKV = MMKV.mmkvWithID("setting_search")

    var parentSwitch by mmkvBoolean(false)

    var managerControl by mmkvString()
}
