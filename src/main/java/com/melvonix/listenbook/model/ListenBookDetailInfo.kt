/*
 * Detail record for one book; the chapter, audio interaction, VIP action and share parts stay raw
 * Gson JsonObject trees, and paper_book_data and vip_action may be null.
 */
package com.melvonix.listenbook.model

import com.google.gson.JsonObject

data class ListenBookDetailInfo(
    val vip_tips: String,
    val is_vip: Boolean,
    val icon: String,
    val bookname: String,
    val chapters_info: JsonObject,
    val audio_interaction_info: JsonObject,
    val paper_book_data: PaperBookData? = null,
    val vip_action: JsonObject? = null,
    val wx_share: JsonObject
)
