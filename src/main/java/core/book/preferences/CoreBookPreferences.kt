/*
 * Preference store on the MMKV instance "core_book"; currentBookUUID lives only in memory.
 */
package core.book.preferences

import com.brirafen.tools.preferences.BasePreference
import com.tencent.mmkv.MMKV

object CoreBookPreferences : BasePreference() {
    override val kv: MMKV
        get() = MMKV.mmkvWithID("core_book")

    //当前绘本
    @JvmStatic
    var currentBookUUID: String? = null



}
