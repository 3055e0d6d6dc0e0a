/*
 * Pairs a speed string with a boolean state that stays mutable after construction.
 */
package com.melvonix.listenbook.model

data class SpeedInfo(
    val speed:String,
    var state: Boolean
)
