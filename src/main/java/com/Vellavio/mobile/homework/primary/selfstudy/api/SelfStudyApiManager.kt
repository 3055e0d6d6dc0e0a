package com.Vellavio.mobile.homework.primary.selfstudy.api

import com.Vellavio.mobile.homework.primary.AppConfig
import com.sybelio.executor.BackgroundExecutor
import com.sybelio.network.HttpUtils
import com.sybelio.network.YrCookieManager
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Requests of the self-study pages. submitPlayerMediaData reports a watched video: the page's JSON
 * (with the watched duration) is posted to the path the page named (relative to the API host),
 * off the main thread, with the user's cookies.
 */
object SelfStudyApiManager {

    private val JSON_TYPE: MediaType? = MediaType.parse("application/json; charset=utf-8")

    fun submitPlayerMediaData(path: String?, body: String) {
        if (path.isNullOrEmpty()) {
            return
        }
        val url = if (path.startsWith("http")) path else AppConfig.API_BASE_URL + path.trimStart('/')
        BackgroundExecutor.execute {
            try {
                val builder = Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, body))
                val cookie = YrCookieManager.getCookiesByUrl(url)
                if (!cookie.isNullOrEmpty()) {
                    builder.header("Cookie", cookie)
                }
                HttpUtils.getClient().newCall(builder.build()).execute().close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
