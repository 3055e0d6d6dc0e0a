/*
 * OkHttp interceptor that forwards each request, then inspects text-like responses for a
 * "request_native_actions" key. It reads the whole body into memory and logs the text when the key
 * is found. It then rebuilds the response with a new body holding the same bytes and content type,
 * because the original stream has been consumed. Responses with no body or a non-text type, and
 * requests carrying a non-empty request_action query parameter, are returned as received.
 */
package com.brirafen.lib_net.interceptor

import android.text.TextUtils
import com.brirafen.lib_net.hasBody
import com.brirafen.lib_net.io.StreamUtils
import com.brirafen.tools.utils.LOG
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * http 拦截器
 *
 * 服务器返回响应数据，进行预处理：
 * 检查文本类型的返回内容中是否包含 request_native_actions
 */
class HttpActionsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        return actionsForResponse(request, response)
    }

    /**
     * 处理拦截的响应结果
     */
    private fun actionsForResponse(request: Request, response: Response): Response {
        return try {
            // newBuilder().build() shares the same body object, so reading it below consumes the
            // original body too. That is why a fresh body is attached at the end.
            val responseCopy = response.newBuilder().build()
            val responseBody = responseCopy.body()
            if (responseCopy.hasBody()) {
                if (responseBody == null) {
                    LOG.d("responseBody为空，HttpActionsInterceptor不做处理")
                    return response
                }
                val mediaType = responseBody.contentType()
                var isTextFile = false
                if (mediaType != null) {
                    // A "text" type always qualifies. Otherwise the subtype is matched by
                    // lowercase substring, so "json", "problem+json" and "xhtml+xml" qualify while
                    // "png" does not.
                    isTextFile = if (mediaType.type() != null && mediaType.type() == "text") {
                        true
                    } else {
                        val subtype = mediaType.subtype()
                        subtype != null && (subtype.lowercase(Locale.getDefault()).contains("x-www-form-urlencoded")
                                || subtype.lowercase(Locale.getDefault()).contains("json")
                                || subtype.lowercase(Locale.getDefault()).contains("xml")
                                || subtype.lowercase(Locale.getDefault()).contains("html"))
                    }
                }
                // A non-empty request_action query parameter skips inspection even for text
                // responses.
                if (!isTextFile || !TextUtils.isEmpty(request.url().queryParameter("request_action"))) {
                    LOG.d("responseBody不是文本类型，HttpActionsInterceptor不做处理")
                    return response
                }

                // 读取请求返回的数据
                val inputStream = responseBody.byteStream()
                val buffer = StreamUtils.readAll(inputStream)
                val responseBodyContentType = responseBody.contentType()
                // Uses the Content-Type charset parameter when present, for example "text/html;
                // charset=GBK", and UTF-8 otherwise.
                val charset = responseBodyContentType?.charset(UTF8) ?: UTF8
                val dataString = String(buffer, charset)

                //解析返回数据中的request_native_actions
                if (dataString.contains("\"request_native_actions\":")) {
                    val jsonObject = Gson().fromJson(dataString, JsonObject::class.java)
                    val hasActions = jsonObject.has("request_native_actions")
                    if (hasActions) {
                        val actions = jsonObject["request_native_actions"].asJsonObject
                    }
                    LOG.d("查找到request_native_actions，需要拦截处理\n内容:$dataString")
                } else {
                    LOG.d("HttpActionsInterceptor不做处理")
                }
                //返回新的数据
                val newBody = ResponseBody.create(responseBody.contentType(), buffer)
                response.newBuilder().body(newBody).build()
            } else {
                LOG.d("responseBody不是文本类型，HttpActionsInterceptor不做处理")
                response
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LOG.d("responseBody不是文本类型，HttpActionsInterceptor不做处理")
            response
        }
    }

    companion object {
        private val UTF8 = Charset.forName("UTF-8")
    }
}
