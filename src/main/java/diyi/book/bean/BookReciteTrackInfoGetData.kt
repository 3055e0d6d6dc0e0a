/*
 * Response payload holding energy and clock-in totals together with a list of recitation track
 * records.
 */
package diyi.book.bean

data class BookReciteTrackInfoGetData(
    val energy_count: Int,
    val list: List<BookReciteTrackInfoGetDataList>,
    val user_clock_count: Int
)
