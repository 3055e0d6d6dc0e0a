/*
 * Pairs an optional book id with an integer type, defaulting to null and 0.
 */
package diyi.book.bean

data class PostCartoonPunchEnergyInfo(
    val bookid: String? = null,
    val type: Int = 0
)
