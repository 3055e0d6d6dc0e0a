package com.sybelio.expandhomework.bean

/**
 * 作业里某个班级的班级属性
 */
class GroupTaskItemBean {
    /**
     * 班级id
     */
    val groupId: String = ""

    /**
     * 某个班级的作业id
     */
    val taskId: String = ""
}
