package com.sybelio.expandhomework.bean

/**
 * Every field has a default, with success true and strings empty, so an unset field reads as a
 * successful commit with no message.
 */
class EPHCommitResponse {
    /**
     * result
     */
    val result: String = ""

    /**
     * 提交结果, true为提交成功, false提交失败
     */
    var success: Boolean = true

    /**
     * 后台返回的message
     */
    var message: String = ""

    /**
     * 提交失败时, 自定义错误信息
     */
    var errorMessage: String = ""

    /**
     * bad word
     */
    var badWord: String = ""

    /**
     * 提交成功后的卡片URL
     */
    var taskCardUrl: String = ""
}
