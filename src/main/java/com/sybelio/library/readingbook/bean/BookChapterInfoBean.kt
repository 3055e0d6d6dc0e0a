package com.sybelio.library.readingbook.bean

/**
 * 阅读书籍章节内容的返回: result is "success" when chapter holds the chapter's content.
 */
data class BookChapterInfoBean(
    val result: String,
    val message: String,
    val chapter: BookChapterInfoItem
)
