/*
 * Models a request outcome as either Success carrying data or Error carrying a message and numeric
 * code.
 */
package com.sybelio.library.network

/**
 * 抽象请求，有成功和失败两个子类
 */
sealed class YQResult<out T> {

    data class Success<out T>(val data: T) : YQResult<T>()


    data class Error(val errorMsg: String, val errorCode: Int) : YQResult<Nothing>()

    /**
     * Success prints its data in brackets, while Error prints the message and code joined by a
     * double colon.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "${this.errorMsg}::${this.errorCode}"
        }
    }
}
