/*
 * Describes a session topic by page index, name, id, target page ids and behavior targets.
 */
package diyi.book.bean

data class LearnSessionInfo(
    val page_index: Int?,
    val topic_name: String?,
    val target_page_ids: String?,
    val topic_id: Int?,
    val topic_targets: List<SessionBehaviorEntity>?
)
