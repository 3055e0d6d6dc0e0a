package com.sybelio.expandhomework.bean

data class EPTagBean(
    val id: String,
    val name: String,
    val hasChildren: Boolean,
    val level: Int
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore selection state.
     */
    var isSelect = false
    var childList: ArrayList<EPTagBean>? = null
}
