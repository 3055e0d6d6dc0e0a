package diyi.book.bean

import com.google.gson.JsonObject

/**
 *  desc : 学习营任务包装类
 */
data class StudyCampTaskInfo(
    val task_name: String?,
    val task_top_img_url: String?,
    val task_cycle_date_display: String?,
    val left_btn_txt: String?,
    val has_left: Boolean?,
    val left_url: String?,
    val right_btn_txt: String?,
    val has_right: Boolean?,
    val right_url: String?,
    val task_data_list: List<StudyCampTaskItemEntity>?,
    val section_names: List<String>?,
    val all_task_action: JsonObject?
)
