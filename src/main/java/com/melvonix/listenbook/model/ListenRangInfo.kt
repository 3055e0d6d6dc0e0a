/*
 * Mutable wrapper around a single listen flag, false by default.
 */
package com.melvonix.listenbook.model

data class ListenRangInfo(
    var isListen: Boolean = false
)
