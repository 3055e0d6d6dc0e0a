/*
 * Wraps a single action string that may be null.
 */
package com.brirafen.common.bean

data class MainAction(
    val action: String?
)
