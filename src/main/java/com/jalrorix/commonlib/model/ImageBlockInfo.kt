/*
 * Wraps a single non-null block string, with value equality from the data class.
 */
package com.jalrorix.commonlib.model

data class ImageBlockInfo(
    val block: String
)
