/*
 * Wraps a book catalog together with the result and message strings.
 */
package com.sybelio.library.readingbook.bean

data class BookInfoBean(
        val result: String,
        val message: String,
        val bookCatalog: BookCatalogBean
)
