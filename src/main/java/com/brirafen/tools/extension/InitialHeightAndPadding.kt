package com.brirafen.tools.extension

/**
 * A view's padding and layout height as they were before window insets were applied.
 */
data class InitialHeightAndPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val height: Int
)
