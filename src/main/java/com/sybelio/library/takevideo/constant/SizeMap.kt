/*
 * Groups sizes under their reduced AspectRatio in a LinkedHashMap of TreeSets, so each group stays
 * sorted in Size order and duplicates are refused.
 */
package com.sybelio.library.takevideo.constant

import java.util.SortedSet
import java.util.TreeSet

/**
 * 按宽高比分组的尺寸表：每个宽高比下的尺寸从小到大排列，宽高比按首次加入的顺序遍历
 */
open class SizeMap {

    private val mRatios = LinkedHashMap<AspectRatio, SortedSet<Size>>()

    /**
     * 加入一个尺寸，归入其宽高比的分组；已有同样尺寸时返回 false
     */
    fun add(size: Size): Boolean {
        val ratio = AspectRatio.of(size.width, size.height)
        val sizes = mRatios.getOrPut(ratio) { TreeSet() }
        return sizes.add(size)
    }

    /**
     * 所有出现过的宽高比
     */
    fun ratios(): Set<AspectRatio> {
        // Returns the map's live key set, which clear empties as well.
        return mRatios.keys
    }

    /**
     * 该宽高比下的所有尺寸，没有该宽高比时返回 null
     */
    fun sizes(ratio: AspectRatio?): SortedSet<Size>? {
        return mRatios[ratio]
    }

    fun clear() {
        mRatios.clear()
    }
}
