package com.sybelio.expandhomework.bean

import java.io.Serializable

/**
 * 学科：学科代码、名称，以及在选择列表中是否选中
 */
data class EPSubject(
    var subject: String? = null,
    var subjectName: String? = null,
    var isSelect: Boolean = false
) : Serializable
