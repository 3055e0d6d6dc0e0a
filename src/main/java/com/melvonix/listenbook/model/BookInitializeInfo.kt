/*
 * Mutable holder of a VIP flag and three string settings, each with a default value.
 */
package com.melvonix.listenbook.model

data class BookInitializeInfo(
    var is_vip: Boolean = false,
    var dyBuyAction: String = "",
    var dyBuyEngine: String = "",
    var engineType: String = ""
)
