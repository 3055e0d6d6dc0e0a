/*
 * Reading-book settings backed by the mmkvString and mmkvInt delegates, alongside plain in-memory
 * fields and fixed navigation-type and recite constants.
 */
package diyi.book.preferences

import com.brirafen.tools.preferences.BasePreference
import com.brirafen.tools.preferences.mmkvInt
import com.brirafen.tools.preferences.mmkvString
import com.tencent.mmkv.MMKV

object WisdomBookPreferences : BasePreference() {

    /**
     * Plain field with no delegate, so its value lives only in memory and is lost when the process
     * ends.
     */
    @JvmStatic
    var bookpage: String = ""

    @JvmStatic
    var bookBgStyle: String = ""

    var saveNoteList: String? by mmkvString()

    var saveNoteEdit: String? by mmkvString()

    //答题失败提示Toast次数记录
    var wrongToastTimer: Int by mmkvInt(0)


    var reciteClearLoadTimer: Int by mmkvInt(0)


    @JvmStatic
    var WRONG_TOAST_TIMER_MAX: Int = 5

    /**
     * The getter looks up the store named "wisdom_book" on every access rather than caching it.
     */
    override val kv: MMKV
        get() = MMKV.mmkvWithID("wisdom_book")

    const val NAV_TYPE_KOUSUAN = "kousuan"
    const val NAV_TYPE_WORD = "word"
    const val NAV_TYPE_LESSON = "lesson"
    const val NAV_TYPE_XSSS = "xsss"
    const val NAV_TYPE_READING_THINK = "reading_think"
    const val NAV_TYPE_MAGIC_CLASS = "magicclass"
    const val NAV_TYPE_SHOW_MORE = "show_more"

    /**--------------背诵--------------*/

    const val RECITE_ENERGY_COUNT = "energy_count"
    const val RECITE_USER_CLOCK_COUNT = "user_clock_count"
    const val RECITE_CLEAR_LOAD_TIMER_MAX = 3

    /**------------背诵到屏幕中央提示-------*/
    const val RECITE_CENTER_TIPS = "背诵本处"


}
