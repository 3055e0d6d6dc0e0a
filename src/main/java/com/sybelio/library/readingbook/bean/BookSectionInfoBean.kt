/*
 * Holds a section name with its ordered list of paragraph beans, serializable together.
 */
package com.sybelio.library.readingbook.bean

import java.io.Serializable
import java.util.ArrayList

data class BookSectionInfoBean(val sectionName: String, val paragraphs: ArrayList<BookParagraphInfoBean>) : Serializable
