/*
 * Cycle task ids default to 0; the guide list defaults to null.
 */
package diyi.book.bean

data class PageTaskGuideInfo(
    val cycle_task_id: Int = 0,
    val cycle_task_last_page_id: Int = 0,
    val task_guide: List<StudyCampTaskGuideInfo>? = null
)
