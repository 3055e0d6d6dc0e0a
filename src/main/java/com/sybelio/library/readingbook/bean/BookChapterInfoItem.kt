/*
 * Holds one chapter's name, cover, paragraphs and sections, plus the mission it belongs to, as a
 * Serializable value.
 */
package com.sybelio.library.readingbook.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * ArrayList is used because, unlike the List interface, it is Serializable.
 */
data class BookChapterInfoItem(
        val chapterId: String,
        val chapterName: String,
        val coverUrl: String,
        val missionId: String,
        val isMissionLastChapter:Boolean,
        val paragraphs: ArrayList<BookParagraphInfoBean>,
        val sections: ArrayList<BookSectionInfoBean>
) : Serializable
