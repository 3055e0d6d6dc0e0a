/*
 * Records a position in a book; page_id defaults to -1 but may also be null.
 */
package diyi.book.bean

data class DyBookPageRecord(
    val bookid: String? = null,
    val section_id: String? = null,
    val page_id: Int? = -1)
