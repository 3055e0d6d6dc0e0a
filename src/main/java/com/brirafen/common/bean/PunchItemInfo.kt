/*
 * Holds one punch entry, with img_url, like_count and is_like mutable, and a kind code compared
 * against the companion constants.
 */
package com.brirafen.common.bean

import com.google.gson.JsonObject

data class PunchItemInfo(
        val punch_id: Int,
        val title: String,
        var img_url: String?,
        val img_wh_ratio: Float,
        val kind: Int,
        val head_image: String,
        val nick_name: String,
        var like_count: Int,
        var is_like: Boolean,
        val action: JsonObject? = null,
) {
    fun isPicture(): Boolean {
        // True only for kind 1; kinds 2 and 3 return false.
        return kind == kind_picture
    }

    companion object{
        const val kind_picture: Int = 1
        const val kind_video: Int = 2
        const val carton_kind_video: Int = 3
    }
}
