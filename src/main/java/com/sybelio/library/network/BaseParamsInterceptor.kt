/*
 * An OkHttp interceptor that adds common request parameters. For POST form bodies and GET queries
 * it adds app_key, adds session_key when one is stored, and adds a sig computed over the sorted
 * original and key fields. The fixed map given to the constructor is appended after the signature,
 * so those entries are not signed. Requests with other methods go through unchanged.
 */
package com.sybelio.library.network

import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.utils.NativeUtil
import com.sybelio.utils.SharedPreferencesManager
import java.io.IOException
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 每次请求经过拦截器时添加参数
 */
class BaseParamsInterceptor(private val mParams: Map<String, String>) : Interceptor {
    /**
     * The app key is read once, on the first request through this interceptor, and is then reused.
     */
    private val mAppKey: String by lazy { BaseAppInfoConfig.getAppKey() }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        // Only POST and GET are rewritten; every other method is sent as it came.
        request = if ("POST" == request.method()) {
            addPostCommonParams(request)
        } else if ("GET" == request.method()) {
            addGetCommonParams(request)
        } else {
            request
        }
        return chain.proceed(request)
    }

    private fun addPostCommonParams(request: Request): Request {
        // The order of this map does not matter, because it is sorted before signing. If a name is
        // repeated, only its last value is signed, although every value is still copied into the
        // body.
        val treeMap: MutableMap<String, String> = LinkedHashMap()
        val body = FormBody.Builder()
        val formBody = request.body()
        // Form fields are copied and an empty body is replaced by the new form body; any other body
        // (JSON, multipart) is sent unchanged, without the common fields.
        if (formBody is FormBody) {
            for (i in 0 until formBody.size()) {
                treeMap[formBody.name(i)] = formBody.value(i)
                body.add(formBody.name(i), formBody.value(i))
            }
        } else if (formBody != null && formBody.contentLength() != 0L) {
            return request
        }
        // If app_key already came from the form, the map keeps the new value, but the body now
        // holds both copies.
        treeMap["app_key"] = mAppKey
        body.add("app_key", mAppKey)

        // session_key
        val sessionKey = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_session_key", ""
        )
        // A missing or blank session key is left out of both the body and the signature.
        if (!sessionKey.isNullOrBlank()) {
            treeMap["session_key"] = sessionKey
            body.add("session_key", sessionKey)
        }
        // sign
        val sig =
            "" + treeMap.toSortedMap().map { it.toString() }.joinToString(separator = "&")
        // Sorted entries join as key=value pairs. For example, a form with b=2 and a=1, plus
        // app_key K, gives the string a=1&app_key=K&b=2, which is then passed to NativeUtil.md5.
        body.add("sig",  NativeUtil.md5(sig))

        // other
        for(entry in mParams){
            // These fields are added after sig, so the server sees them but they are not part of
            // the signed string.
            body.add(entry.key,entry.value)
        }
        // The old body is replaced with the rebuilt form, so the content type becomes
        // form-encoded.
        return request.newBuilder().post(body.build()).build()
    }

    private fun addGetCommonParams(request: Request): Request {
        val originUrl = request.url()
        val urlBuilder: HttpUrl.Builder = request.url().newBuilder()
        val treeMap: MutableMap<String, String> = LinkedHashMap()
        for (i in originUrl.queryParameterNames().indices) {
            treeMap[originUrl.queryParameterName(i)] = originUrl.queryParameterValue(i)
        }
        treeMap["app_key"] = mAppKey
        // This is added as already encoded, so the key and any other value added this way must not
        // contain characters that need escaping.
        urlBuilder.addEncodedQueryParameter("app_key", mAppKey)
        // session_key
        val sessionKey = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_session_key", ""
        )
        if (!sessionKey.isNullOrBlank()) {
            treeMap["session_key"] = sessionKey
            urlBuilder.addEncodedQueryParameter("session_key", sessionKey)
        }
        // other
        for(entry in mParams){
            // As in the POST path, these fields are appended but not added to treeMap, so they are
            // left out of the signature.
            urlBuilder.addEncodedQueryParameter(entry.key,entry.value)
        }
        // sign
        val sig =  treeMap.toSortedMap().map { it.toString() }.joinToString(separator = "&")
        val key = NativeUtil.md5(sig)
        treeMap["sig"] = key
        // sig is appended last, after every other added parameter.
        urlBuilder.addEncodedQueryParameter("sig",key)
        return request.newBuilder().url(urlBuilder.build()).build()
    }
}
