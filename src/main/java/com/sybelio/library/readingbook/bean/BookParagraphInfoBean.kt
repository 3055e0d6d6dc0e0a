package com.sybelio.library.readingbook.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * 阅读书籍内容实体类
 */
data class BookParagraphInfoBean(
    val contentPinyin: String,
    val keywords: ArrayList<BookKeywordBean>,
    val id: String, //段落ID
    val content: String, //课文段落
    val contentPinyinMaps: Any,
    val images: ArrayList<PictureInfoBean>, //课文段落中的图片
) : Serializable
