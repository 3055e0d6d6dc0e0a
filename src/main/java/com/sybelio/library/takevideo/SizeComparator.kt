/*
 * Orders camera sizes by ascending height, then by ascending width, so sorting a size list puts
 * the shortest and then narrowest size first.
 */
package com.sybelio.library.takevideo

import android.hardware.Camera

import java.util.Comparator

class SizeComparator : Comparator<Camera.Size> {
    override fun compare(lhs: Camera.Size, rhs: Camera.Size): Int {
        return compareSizes(lhs, rhs)
    }

    // 先按高度比较，高度相同再按宽度比较
    fun compareSizes(lhs: Camera.Size, rhs: Camera.Size): Int {
        return if (lhs.height != rhs.height) lhs.height - rhs.height else lhs.width - rhs.width
    }
}
