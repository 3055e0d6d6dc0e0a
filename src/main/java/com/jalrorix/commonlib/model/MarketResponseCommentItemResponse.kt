/*
 * Carries a response's status, success flag and total count.
 */
package com.jalrorix.commonlib.model

data class MarketResponseCommentItemResponse(
    var status: Int,
    var count: Int,//总数量
    var success: Boolean
) {

}
