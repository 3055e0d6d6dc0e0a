/*
 * Records a page's vertical position, height and type as plain Ints.
 */
package com.sybelio.library.readingbook.bean

data class BookPageInfoBean(
        val posY: Int,
        val height: Int,
        val type: Int
)
