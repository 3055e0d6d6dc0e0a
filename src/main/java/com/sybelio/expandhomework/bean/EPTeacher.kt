package com.sybelio.expandhomework.bean

import java.io.Serializable

/**
 * 老师：id、名称，以及在选择列表中是否选中
 */
data class EPTeacher(
    var teacherId: String? = null,
    var teacherName: String? = null,
    var isSelect: Boolean = false
) : Serializable
