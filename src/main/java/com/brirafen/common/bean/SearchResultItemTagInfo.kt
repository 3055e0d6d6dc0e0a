/*
 * Pairs a tag's text with Int ids for background and text colour.
 */
package com.brirafen.common.bean

data class SearchResultItemTagInfo(
        val tag: String,
        val backgroundId: Int,
        val textColorId: Int
)
