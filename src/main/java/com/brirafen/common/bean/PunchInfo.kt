/*
 * One page of PunchItemInfo items together with the URL for the next page.
 */
package com.brirafen.common.bean

data class PunchInfo(
    val next_url:String,
    val list:List<PunchItemInfo>
)
