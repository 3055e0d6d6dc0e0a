/*
 * A ScrollView that reports each scroll change to a ScrollViewChangeListener, classified as at the
 * top, at the bottom, or at an offset.
 */
package com.sybelio.library.readingbook.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class ReadingScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    var mScrollListener: ScrollViewChangeListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The top check runs first, so short content at scrollY 0 reports top. Bottom needs exact
        // equality, e.g. child 1500, height 600, no padding gives bottom at 900.
        if (scrollY == 0) {
            mScrollListener?.scrolledToTop()
        } else if (scrollY + height - paddingTop - paddingBottom == getChildAt(
                0
            ).height
        ) {
            mScrollListener?.scrolledToBottom()
        } else {
            mScrollListener?.scrolledChanged(scrollY)
        }
    }
}
