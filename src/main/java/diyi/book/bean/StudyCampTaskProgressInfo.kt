package diyi.book.bean

/**
 *  desc : 每日任务进度
 */

/**
 *  behavior 任务行为
    current_process 当前进度
    total_process 总进度
    unit 单位
    * @param isReport 是否已上报
    */
data class StudyCampTaskProgressInfo(
    val behavior: String,
    var current_process: Int,
    val total_process: Int,
    val unit: String,
    var isReport: Boolean,
    val cycle_task_id: Int,
    val target_page_ids: String? = null,
    val section_topic_id: String? = null
) {

    fun isHasReport(): Boolean {
        return isReport
    }

    /**
     * Done once progress reaches or passes the total, so a zero total counts as done immediately.
     */
    fun isCompleted(): Boolean {
        return current_process >= total_process
    }

}
