/*
 * Mask type, position and size ratios; all fields default to zero or empty.
 */
package diyi.book.bean

data class MaskInfo(
    val type: String = "",
    val left:Float = 0f,
    val top:Float = 0f,
    val img_wh_ratio: Float = 0f,
    val img_width_rate: Float = 0f
)
