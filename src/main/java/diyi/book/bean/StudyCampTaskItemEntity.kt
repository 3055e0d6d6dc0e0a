/*
 * Holds one row of a study camp task list, either a section title or a task card, as set by type.
 * getItemType returns that type so a multi-item adapter can choose the row's layout.
 */
package diyi.book.bean

import extra.com.chad.library.adapter.base.base.entity.MultiItemEntity

/**
 *  desc : 学习营任务Item类型
 */
data class StudyCampTaskItemEntity(

    val icon: String?,
    val title: String?,
    val current_progress: Int?,
    val total_progress: Int?,
    val desc: String?,
    val unit: String?,
    val desc_count: String?,
    val desc_unit: String?,
    val button_img: String?,
    val energy_img: String?,
    /**
     * 0: 去完成 2 : 已完成 3: 未到时间
     */
    val status: Int?,

    /**
     * 点击任务行为
     */
    val behavior: String?,
    val section_id: Int?,
    val type: Int,
    val target_page_ids: String? = null,
    val section_topic_id: String? = null
) :
    MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }

    companion object {

        const val TASK_TITLE_TYPE = 0
        const val TASK_CARD_TYPE = 1

        /**
         * These are the status values from the field's comment; no constant has the value 1.
         */
        const val TASK_TO_COMPLETE = 0
        const val TASK_COMPETED = 2
        const val TASK_NOT_START = 3

        /**
         * Has the same value as TASK_CARD_TYPE.
         */
        const val TASK_NEW_CARD = 1


    }

}
