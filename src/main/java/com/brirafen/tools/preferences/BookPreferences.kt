/*
 * Keeps book-related values in an MMKV store with ID "wisdom_book", opened once when the object is
 * created; see-answer records are saved as strings under caller-supplied keys.
 */
package com.brirafen.tools.preferences

import com.tencent.mmkv.MMKV

internal object BookPreferences : BasePreference() {

    override val kv: MMKV = MMKV.mmkvWithID("wisdom_book")

    /**
     * 视频问题评估引导
     */
    var video_question_evaluation_guide: Int by mmkvInt(0)

    /**
     * 保存查看答案的记录
     */
    fun saveSeeAnswerTime(key: String, value: String) {
        kv.putString(key, value)
    }

    /**
     * 读取查看答案的记录，不存在时为空字符串
     */
    fun getSeeAnswerTime(key: String): String? {
        return kv.getString(key, "")
    }
}
