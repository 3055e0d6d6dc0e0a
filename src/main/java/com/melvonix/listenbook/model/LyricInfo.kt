/*
 * Wraps a mutable list of lyric lines, so entries can be changed in place.
 */
package com.melvonix.listenbook.model

data class LyricInfo(
    val data: MutableList<LyricDataInfo>
)
