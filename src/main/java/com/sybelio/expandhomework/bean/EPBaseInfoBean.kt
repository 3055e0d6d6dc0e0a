/*
 * Wraps a response's result and message around one StudentBaseInfo payload.
 */
package com.sybelio.expandhomework.bean

data class EPBaseInfoBean(
    var result: String, var message: String, var data: StudentBaseInfo

)
