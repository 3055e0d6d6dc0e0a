/*
 * Video ids are a Set, so a repeated id is kept once, while the keyword and single id are
 * optional.
 */
package com.jalrorix.commonlib.model

data class MarketRequestInfo(
    val video_ids: Set<Int>,//打点的ID
    val keyword: String? = null,//搜索关键字
    val video_id: Int? = null
)
