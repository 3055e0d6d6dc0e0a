/*
 * Every field has a default, so ErrorBean() builds an empty prompt that is not shown.
 */
package com.jalrorix.commonlib.model

data class ErrorBean(
    val errorTxt: String = "", //提示
    val btnTxt: String = "",//按钮文字
    val isShow: Boolean? = false //是否显示提示
)
