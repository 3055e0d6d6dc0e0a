/*
 * OkHttp interceptor that watches session cookies and error statuses and reports them as
 * JsonObject events on the default EventBus, each tagged with an "action" property. Before
 * forwarding a logged-in user's request, a Cookie header without "sessionid" produces an "error"
 * event. After the response arrives, any 4xx status produces a "response" event. A 403, or a 401
 * when the request host equals the gaze host from NetworkConfig, also posts "jsonSessionFail",
 * except for the daily sign URL. A 400 is rewritten into a 200 response by getResponse400.
 */
package com.brirafen.lib_net.interceptor

import android.content.Context
import android.text.TextUtils
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.GsonUtil
import com.brirafen.tools.utils.LOG
import com.brirafen.tools.utils.UserUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalrorix.util.network.NetworkConfig
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

/**
 * @desc : sessionid错误拦截
 */
class ErrorUpdateDataInterceptor(var context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        val request: Request = chain.request()
        var response: Response? = null
        var cookie: String? = null
        try {
            cookie = request.header("Cookie")
            val url = request.url()
            LOG.i(">>>>>>>>url: $url")
            // 不在日志中输出cookie内容
            LOG.i(">>>>>cookie: ${if (TextUtils.isEmpty(cookie)) cookie else "***"}")
            if (UserUtils.isLogin() && !TextUtils.isEmpty(cookie)) {
                // This is a plain substring test, so "sessionid" anywhere in the cookie text,
                // whether in a name or a value, counts as present.
                val session = cookie!!.contains("sessionid")
                if (!session) {
                    val json = JsonObject().apply {
                        addProperty("action", "error")
                        addProperty("url", request.url().toString())
                        addProperty("cookie", cookie)
                    }
                    EventBus.getDefault().post(json)
                }
            }
        } catch (e: Exception) {
            // If the cookie check throws, the request is forwarded and its response is returned
            // with none of the status handling below.
            e.printStackTrace()
            val proceed = chain.proceed(request)
            return proceed
        }
        response = chain.proceed(request)
        try {
            val url = request.url()
            NetworkConfig.init()
            val gazeUrl = NetworkConfig.getGazeUrl()
            val urlHost = url.host()//接口请求的host
            val gazeHost = gazeUrl.split("//".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]//跟踪域名host
            val diff = urlHost == gazeHost
            // Only statuses 400–499 are handled here; successful and 5xx responses pass through
            // unchanged. For example, a 404 posts only the "response" event.
            if (response != null && !response.isSuccessful && response.code() >= 400 && response.code() < 500) {
                val json = JsonObject().apply {
                    addProperty("action", "response")
                    addProperty("url", request.url().toString())
                    addProperty("cookie", cookie)
                    addProperty("code", response!!.code())//请求错误码
                }
                EventBus.getDefault().post(json)
                // A 403 always triggers re-login; a 401 does so only for the gaze host. A 401 from
                // any other host gets just the event posted above.
                if ((diff && response.code() == 401) || response.code() == 403) {//401或者403才事件通知重新登录
                    // 签到接口不触发重新登录事件
                    if (url.toString().startsWith("${gazeUrl}/reading/read_daily_sign?")) {
                        return response
                    }
                    CommonLogger.commonLogger("logout", "ErrorUpdateDataInterceptor:jsonSessionFail", "json ${GsonUtil.createGsonString(json)}")
                    val object1 = JsonObject().apply { addProperty("action", "jsonSessionFail") }
                    EventBus.getDefault().post(object1)
                } else if (response.code() == 400) {
                    response = getResponse400(request, response)
                }
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return response ?: chain.proceed(request)
        }
    }

    /**
     * 将 code = 400 的情况返回成正常的200
     * code:400& data: "" ===>  retcode:FAIL, message: "", error:""
     */
    private fun getResponse400(request: Request, response: Response): Response {
        // Builds a replacement with status 200 whose body is the server JSON minus "data", for
        // example {"retcode":"FAIL","data":"","message":"x"} becomes
        // {"retcode":"FAIL","message":"x"}. Original headers are not copied.
        val gson = Gson()
        // peekBody() leaves the original body readable until the new response is built.
        val responseBody = response.peekBody(Long.MAX_VALUE).string()
        val json: JsonObject
        if (TextUtils.isEmpty(responseBody)) {
            json = JsonObject()
            json.addProperty("retcode", "FAIL")
            json.addProperty("message", "")
            json.addProperty("error", "")
        } else {
            // A body that is not a JSON object throws here, and intercept then returns the
            // original 400 response.
            val result = gson.fromJson(responseBody, JsonObject::class.java)
            result.remove("data")
            json = result
        }
        val mediaType = MediaType.parse("text/plain;charset=utf-8")
        val body = ResponseBody.create(mediaType, gson.toJson(json))
        val newResponse = Response.Builder()
                .code(200)//状态码
                .message("response code 400")//请求失败信息
                .protocol(Protocol.HTTP_1_1)
                .request(request)
                .body(body).build()
        // The original is closed only after the peeked copy has been read, because the caller
        // receives the new response instead.
        response.close()
        return newResponse
    }
}
