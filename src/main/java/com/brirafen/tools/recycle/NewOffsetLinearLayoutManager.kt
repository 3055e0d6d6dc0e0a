/*
 * Estimates the vertical scroll offset of a linear list by caching each child's height after every
 * layout and summing the cached heights above the first visible item.
 */
package com.brirafen.tools.recycle

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NewOffsetLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Keyed by adapter position of each child laid out so far, value is that child's height.
     */
    private val heightMap: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Records the height of every attached child, keyed by adapter position; entries are
     * overwritten but never removed.
     */
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        var totalCount = childCount
        if (totalCount > 0) {
            for (index in 0 until totalCount) {
                val view = getChildAt(index)
                view?.let { heightMap[getPosition(it)] = it.height }
            }
        }
    }

    /**
     * For example, if items 0 and 1 are cached at 100px and item 2 is first visible at y=-30, the
     * result is 30+100+100=230. Positions that were never laid out count as 0.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        val firstVisiablePosition = findFirstVisibleItemPosition()
        val firstVisiableView = findViewByPosition(firstVisiablePosition)
        var scrollY = 0
        if (firstVisiableView != null) {
            scrollY = -firstVisiableView.y.toInt()
            if (firstVisiablePosition > 0) {
                for (index in 0 until firstVisiablePosition) {
                    scrollY += heightMap[index] ?: 0
                }
            }
        }

        return scrollY
    }
}
