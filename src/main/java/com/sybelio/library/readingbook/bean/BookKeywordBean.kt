/*
 * Holds one keyword's text with and without pinyin, its explanation, and a list of pinyin entries,
 * as a Serializable value.
 */
package com.sybelio.library.readingbook.bean

import java.io.Serializable
import java.util.ArrayList

data class BookKeywordBean(
        val content_pinyin_z: String,
        val explain_pinyin_z: String,
        val content_pinyin: String,
        val content_no_pinyin: String,
        val explain_pinyin: String,
        val content_pinyin_maps: ArrayList<BookPinyinBean>

):Serializable
