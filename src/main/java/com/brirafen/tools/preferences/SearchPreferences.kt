/*
 * Keeps one search key string in the home_search MMKV store.
 */
package com.brirafen.tools.preferences

import com.tencent.mmkv.MMKV

/**
 * 搜索
 */
object SearchPreferences : BasePreference() {
    override val kv: MMKV = MMKV.mmkvWithID("home_search")

    var searchKey by mmkvString()
}
