/*
 * Holds a current count, a total and an optional unit, defaulting to 0, 0 and null.
 */
package diyi.book.bean

data class Progress(
    val current: Int = 0,
    val total: Int = 0,
    val unit: String? = null
)
