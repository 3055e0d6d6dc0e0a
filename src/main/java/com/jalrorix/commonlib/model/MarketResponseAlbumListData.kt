/*
 * An album page of videos with its id, title, count and page size, all required and non-null.
 */
package com.jalrorix.commonlib.model

data class MarketResponseAlbumListData(
    val videos: List<MarketResponseInfo>,
    val album_id: Int,
    val album_title: String,
    val album_count: Int,
    val page_size: Int
)
