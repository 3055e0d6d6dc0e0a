package com.sybelio.library.readingbook.bean

import java.io.Serializable

/**
 * 阅读书籍章节实体类
 */
data class BookSectionBean(
    val sectionName: String,
    val audioUrl: String,
    val audioSeconds: Int
) : Serializable
