package com.sybelio.library.readingbook.bean

import java.io.Serializable

/**
 * 阅读书籍目录实体类: the book and its missions (levels), each with its chapters.
 */
data class BookCatalogBean(
    val bookId: String,
    val bookName: String,
    val author: String,
    val coverPic: String,
    val totalWords: String,
    val missions: ArrayList<BookMissionBean>
) : Serializable
