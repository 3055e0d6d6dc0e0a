/*
 * One lyric line with a mutable state flag and float begin and end times.
 */
package com.melvonix.listenbook.model

data class LyricDataInfo(
    val line: String = "",
    var state: Boolean = false,
    var begin: Float = 0F,
    var end: Float = 0F
)
