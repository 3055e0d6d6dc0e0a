/*
 * Scroll callbacks; ReadingScrollView calls all except onTouch.
 */
package com.sybelio.library.readingbook.view

interface ScrollViewChangeListener {
    fun scrolledToTop()

    fun scrolledToBottom()

    fun scrolledChanged(dis: Int)

    fun onTouch()
}
