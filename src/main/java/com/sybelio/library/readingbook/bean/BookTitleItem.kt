package com.sybelio.library.readingbook.bean

import java.io.Serializable

/**
 * 阅读书籍标题信息实体类
 */
data class BookTitleItem(
    var bookId: String? = "",//书籍ID
    var bookName: String? = "",//书籍名称
    var author: String? = "",//作者
    var coverPic: String? = "",//封面图片
    var totalWords: String? = ""//总字数
) : Serializable
