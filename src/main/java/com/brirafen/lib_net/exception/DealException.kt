/*
 * Maps a thrown failure to a ResultException with a string code and a Chinese message. A
 * ResultException passes through unchanged, and other types are matched against HTTP, timeout,
 * connection, parsing and unknown cases.
 */
package com.brirafen.lib_net.exception

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * Turns any failure of a request into a ResultException whose message can be shown to the user.
 */
object DealException {

    const val HTTP_ERROR = "1001"
    const val TIMEOUT_ERROR = "1002"
    const val NETWORK_ERROR = "1003"
    const val PARSE_ERROR = "1004"
    const val UNKNOWN_ERROR = "1000"

    @JvmStatic
    fun handlerException(t: Throwable): ResultException {
        // Any type not listed falls to the else branch, which uses 未知错误 as the text when the
        // Throwable has no message. For example, an HTTP 404 becomes code 1001 with the message
        // 网络错误(404).
        return when (t) {
            is ResultException -> t
            is HttpException -> ResultException(HTTP_ERROR, "网络错误(${t.code()})")
            is SocketTimeoutException -> ResultException(TIMEOUT_ERROR, "网络连接超时，请稍后重试")
            is ConnectException, is UnknownHostException -> ResultException(NETWORK_ERROR, "网络连接失败，请检查网络")
            is JsonParseException, is JSONException, is ParseException -> ResultException(PARSE_ERROR, "数据解析错误")
            else -> ResultException(UNKNOWN_ERROR, t.message ?: "未知错误")
        }
    }
}
