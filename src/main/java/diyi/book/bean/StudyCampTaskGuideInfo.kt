/*
 * Holds one task guide entry; clicked is its only mutable field and starts false, while the three
 * string ids default to null.
 */
package diyi.book.bean

data class StudyCampTaskGuideInfo(
    val behavior: String, // 任务类型
    val node_id: Int = 0, // 节点累计完成任务数
    var clicked: Boolean = false, //是否点击过
    val section_id: String? = null, // 任务所选择的节点
    val target_page_ids: String? = null, // 任务所选班次的节点关联页码
    val section_topic_id: String? = null // 任务所选专题的id
)
