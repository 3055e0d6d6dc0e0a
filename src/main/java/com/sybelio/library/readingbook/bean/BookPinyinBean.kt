package com.sybelio.library.readingbook.bean

import java.io.Serializable

/**
 * 汉字拼音实体类
 */
data class BookPinyinBean(val content: String, val pinyin: String) : Serializable
