/*
 * Describes one serializable tag node that can nest child tags through childList.
 */
package com.sybelio.expandhomework.bean

import java.io.Serializable

data class EPTagBean(
    val id: String,
    val name: String,
    val hasChildren: Boolean,
    val level: Int
) : Serializable {
    /**
     * Body properties stay outside data-class equality.
     */
    var isSelect = false
    var childList: ArrayList<EPTagBean>? = null
}
