/*
 * Sizes order by pixel area, computed in Long so large sizes cannot overflow Int, then by width:
 * 640x480 before 800x600, and 480x640 before 640x480.
 */
package com.sybelio.library.takevideo.constant

/**
 * 相机尺寸：按面积从小到大排序，面积相同时按宽排序
 */
data class Size(val width: Int, val height: Int) : Comparable<Size> {

    override fun compareTo(other: Size): Int {
        val area = width.toLong() * height
        val otherArea = other.width.toLong() * other.height
        return if (area != otherArea) area.compareTo(otherArea) else width.compareTo(other.width)
    }

    override fun toString(): String {
        return "${width}x$height"
    }
}
