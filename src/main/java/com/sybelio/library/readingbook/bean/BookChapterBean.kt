package com.sybelio.library.readingbook.bean

import java.io.Serializable

/**
 * 阅读书籍目录中的章: a chapter of a mission and its sections (empty when it has none).
 */
data class BookChapterBean(
    val chapterId: String,
    val chapterName: String,
    val sections: ArrayList<BookSectionBean>
) : Serializable
