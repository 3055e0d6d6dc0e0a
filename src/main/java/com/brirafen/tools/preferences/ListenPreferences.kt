/*
 * Holds listen-related string sets in the MMKV store "listen_book".
 */
package com.brirafen.tools.preferences

import com.tencent.mmkv.MMKV

/**
 * 听读相关的 Preferences
 */
object ListenPreferences : BasePreference() {

    /**
     * The getter calls mmkvWithID on every read of kv instead of keeping one instance.
     */
    override val kv: MMKV
        get() = MMKV.mmkvWithID("listen_book")

    /**
     * 已完成音频时长上报的记录
     */
    var userAudioDurationReportFinishStringSetMMKV by mmkvStringSet(LinkedHashSet<String>())

    /**
     * 已完成阅读小节上报的记录
     */
    var reportReadSectionFinishStringSetMMKV by mmkvStringSet(HashSet<String>())
}
