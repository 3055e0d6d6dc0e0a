/*
 * Describes one selectable book entry: only the constructor fields take part in equals, hashCode
 * and copy, while the body fields keep mutable selection and playback state.
 */
package com.melvonix.listenbook.model

import diyi.book.bean.ListenBookInfo
import diyi.book.bean.ListenBookInfoList

data class DailySelectionItem(
    val bookid: String,
    val cube_json_url: String,
    val name: String,
    val section_id: Int,
) {
    var select = false
    var listenBookInfoList: ListenBookInfoList? = null
    var playIndex: Int? = -1
    var currentListenBookInfo: ListenBookInfo? = null
}
