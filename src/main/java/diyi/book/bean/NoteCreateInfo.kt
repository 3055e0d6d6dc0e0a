/*
 * Pairs a note's Long id with an Int source; neither has a default.
 */
package diyi.book.bean

data class NoteCreateInfo(
    val id: Long,
    val source: Int
)
