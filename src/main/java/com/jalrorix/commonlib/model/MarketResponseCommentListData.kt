/*
 * Holds one page of comments with the total count and page size.
 */
package com.jalrorix.commonlib.model

data class MarketResponseCommentListData(
    val comments: List<MarketResponseCommentItem>,
    val comment_count: Int,
    val first_time: String,
    val page_size:Int
)
