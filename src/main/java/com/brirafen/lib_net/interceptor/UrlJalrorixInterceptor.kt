/*
 * Decorates each outgoing OkHttp request with a User-Agent, device id, language, time zone, JSON
 * content type, SDK token and a cookie, upgrades chosen http hosts to https, and rewrites URLs
 * whose path matches a fixed list onto a "dy" host. intercept first tries the full decoration in
 * proceedRequest and falls back to a minimal request only when that throws. The cookie comes from
 * the WebView CookieManager and gets the login session id added for the two accepted domains, and
 * any Set-Cookie from the response is written back through NetworkUtil.syncCookie. dyApis is
 * filled once while the instance is constructed and only read afterwards.
 */
package com.brirafen.lib_net.interceptor

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import com.brirafen.tools.app.AppUtil
import com.brirafen.tools.extension.showToast
import com.brirafen.tools.net.NetworkUtil
import com.brirafen.tools.preferences.AppPreferences
import com.brirafen.tools.utils.LOG
import com.brirafen.tools.utils.UserUtils
import com.jalrorix.util.AppPrefs
import jalrorix.sdk.SDKController
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.TimeZone

/**
 * When ssl is true, each request URL goes through applySsl first, and ua replaces the User-Agent
 * on both the decorated and the fallback path.
 */
class UrlJalrorixInterceptor(
    private val context: Context,
    private val ssl: Boolean,
    private val ua: String
) : Interceptor {

    // API paths that are redirected to the "dy" host
    private var dyApis: MutableList<String> = mutableListOf()

    /**
     * Property initializers and init blocks run in the order they are written, so dyApis already
     * holds its empty list here; moving this block above that declaration would make init() hit a
     * null list.
     */
    init {
        init()
    }

    /**
     * Any exception while decorating or sending the request is logged, and the request is retried
     * below with only the User-Agent, the https upgrade and the dy host rewrite. It gets no
     * cookie, device, language, time zone or token headers. A failed send of a request other than
     * GET or HEAD is thrown instead, so it is never sent twice.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = try {
            proceedRequest(chain, chain.request())
        } catch (e: Exception) {
            logError(e)
            // Only IOExceptions from non-GET/HEAD requests are rethrown. Any other exception, such
            // as one thrown while the headers are built, falls through to the fallback whatever
            // the method.
            if (e is IOException && chain.request().method() != "GET" && chain.request().method() != "HEAD") throw e
            null
        }
        if (response != null) return response

        return chain.proceed(with(chain.request()) {
            // applySsl hands back its argument or an upgraded copy, so a non-null URL gives a
            // non-null result.
            val url2 = if (ssl) applySsl(url())!! else url()

            var newBuilder = newBuilder().header(
                "User-Agent", ua
            ).url(
                url2,
            )

            val newUrl = url2.toString()
            for (api in dyApis) {
                if (newUrl.contains(api)) {
                    if (SDKController.DEBUG) {
                        // Debug builds choose by environment: preview swaps a "//150." host prefix
                        // for "//dypre.", test swaps "//wweb" for "//dev", and otherwise "dy." is
                        // prefixed unless the URL already holds "//dev" or "//dy".
                        if (AppPreferences.previewEnv) {
                            newBuilder =
                                newBuilder.url(newUrl.replace("//150.", "//dypre."))

                        } else if (AppPreferences.testEnv) {
                            newBuilder =
                                newBuilder.url(newUrl.replace("//wweb", "//dev"))

                        } else if (!newUrl.contains("//dev") && !newUrl.contains("//dy")) {
                            newBuilder =
                                newBuilder.url(newUrl.replace("//", "//dy."))
                        }
                    } else {
                        if (!newUrl.contains("//dy")) {
                            newBuilder =
                                newBuilder.url(newUrl.replace("//", "//dy."))
                        }
                    }
                    break
                }
            }
            // This repeats the dy rewrite in proceedRequest, so any change to one has to be made
            // to the other as well.
            newBuilder.build()
        })

    }

    @Throws(Exception::class)
    private fun proceedRequest(chain: Interceptor.Chain, request: Request): Response {
        val url = if (ssl) applySsl(request.url())!! else request.url()
        // header() replaces any value of the same name the caller set. The token falls back to an
        // empty default when none is stored. The !! on the language turns a null into an
        // exception, which sends intercept to its fallback.
        var newBuilder = request.newBuilder().header(
            "User-Agent", ua
        ).header("deviceid", AppUtil.deviceID)
            .url(url).header("nblang", AppUtil.getLanguage()!!)
            .header(
                "nbtz",
                TimeZone.getDefault().id
            ).header(
                "Content-Type",
                "application/json;charset=utf-8"
            ).header(
                SDK_TOKEN,
                AppPrefs.getString3(context, "sdk_token", "")
            ).method(request.method(), request.body())

        val cookieManager = CookieManager.getInstance()
        // The cookie is looked up for the URL after the https upgrade but before the dy rewrite.
        var cookie = cookieManager.getCookie(url.toString())

        // The first branch takes every empty or null cookie, even when the user is logged out and
        // no header is added, so the else branch only ever sees a non-empty cookie.
        when {
            TextUtils.isEmpty(cookie) -> if (UserUtils.isLogin()) {
                val host: String = url.host()
                if (isGazeAndNami(host)) {
                    NetworkUtil.syncCookie(context, url.toString())
                    var sessionId = cookieManager.getCookie(url.toString())
                    // Example with session id S: a synced cookie "a=1" becomes "sessionid=S;a=1",
                    // an empty one becomes "sessionid=S;", and one that already holds "sessionid"
                    // is kept as it is.
                    sessionId = when {
                        TextUtils.isEmpty(sessionId).not() && sessionId.contains("sessionid")
                            .not() -> {
                            "sessionid=${UserUtils.getSessionId()};$sessionId"
                        }
                        TextUtils.isEmpty(sessionId) -> {
                            "sessionid=${UserUtils.getSessionId()};"
                        }
                        sessionId.contains("sessionid").not() -> {
                            "sessionid=${UserUtils.getSessionId()};$sessionId"
                        }
                        else -> {
                            sessionId
                        }
                    }
                    newBuilder = newBuilder.header("Cookie", sessionId!!)
                }

            }

            UserUtils.isLogin() && isGazeAndNami(url.host()) -> {
                if (TextUtils.isEmpty(cookie).not()) {
                    if (cookie.contains("sessionid").not()) {
                        NetworkUtil.syncCookie(context, url.toString())
                        cookie = cookieManager.getCookie(url.toString())
                    }
                }

                // Strips an empty session pair and any pair carrying the current id, so it isn't
                // repeated. Example: "sessionid=S;a=1" becomes "a=1", and then "sessionid=S;a=1"
                // below.
                if (TextUtils.isEmpty(cookie) || cookie.contains("sessionid")) {
                    cookie = cookie.replace("sessionid=;".toRegex(), "")
                        .replace("sessionid=${UserUtils.getSessionId()};".toRegex(), "")
                        .replace("sessionid=${UserUtils.getSessionId()}".toRegex(), "")
                }
                cookie = "sessionid=${UserUtils.getSessionId()};$cookie"
                newBuilder = newBuilder.header("Cookie", cookie!!)
            }

            else -> newBuilder = newBuilder.header("Cookie", cookie!!)
        }
        // Same dy rewrite as the fallback in intercept.
        val newUrl = url.toString()
        for (api in dyApis) {
            if (newUrl.contains(api)) {
                if (SDKController.DEBUG) {
                    if (AppPreferences.previewEnv) {
                        newBuilder = newBuilder.url(newUrl.replace("//150.", "//dypre."))
                    } else if (AppPreferences.testEnv) {
                        newBuilder = newBuilder.url(newUrl.replace("//wweb", "//dev"))
                    } else if (!newUrl.contains("//dev") && !newUrl.contains("//dy")) {
                        newBuilder = newBuilder.url(newUrl.replace("//", "//dy."))
                    }
                } else {
                    if (!newUrl.contains("//dy")) {
                        newBuilder = newBuilder.url(newUrl.replace("//", "//dy."))
                    }
                }
                break
            }
        }
        val newRequest = newBuilder.build()
        LOG.i(">>>>>>>>url: ${newRequest.url()}")
        // Holds the final URL after the rewrite, so cookies from the response are stored under the
        // dy host when one was applied.
        var wvCookie = newRequest.url().toString()
        val response = chain.proceed(newRequest)
        // A failure here is only logged and the response is still returned, so it never sends
        // intercept into its fallback and a second send. header() gives one value, the last one
        // when the response has several Set-Cookie lines.
        try {
            if (response.header("set-cookie") != null) {
                val header = response.header("set-cookie")!!
                NetworkUtil.syncCookie(context, wvCookie, header)
            }
        } catch (e: Exception) {
            logError(e)
        }
        return response
    }
    /**
     * Prints the stack trace, shows a toast only in debug builds running the test environment,
     * then writes a debug log.
     */
    private fun logError(e: Exception) {
        e.printStackTrace()
        if (SDKController.DEBUG && AppPreferences.testEnv) {
            showToast("user_Agent")
        }
        LOG.d("UrlHostCookieInterceptor----->$e")
    }

    fun applySsl(httpUrl: HttpUrl?): HttpUrl? {
        var httpUrl=httpUrl
        if (httpUrl != null && httpUrl.scheme() == "http") {
            if (httpUrl.host()
                    .contains("jalrorix.com")
            ) {
                if (httpUrl.host().startsWith("nms")
                    || httpUrl.host().startsWith("oa")
                    || httpUrl.host().startsWith("private")
                    || httpUrl.host()
                        .startsWith("justing") || httpUrl.host().startsWith("vschool-pre")
                ) {
                } else {
                    LOG.w("apply https to: " + httpUrl.host())
                    httpUrl =
                        httpUrl.newBuilder()?.scheme("https")?.build()
                }
            }
        }
        return httpUrl
    }

    /**
     * Matching uses contains(), so a shorter entry also covers longer paths: "/dy/vip" matches
     * "/dy/vip_buy" and "/dy/search" matches "/dy/search_fuzzy". Since every match is rewritten
     * the same way, the order of entries doesn't change the result.
     */
    private fun init() {
        dyApis.add("/dy/dyhome")
        dyApis.add("/dy/book_list")
        dyApis.add("/dy/resource_config")
        dyApis.add("/dy/report_openbook")
        dyApis.add("/dy/my_orderbooks")
        dyApis.add("/dy/buy_book")
        dyApis.add("/dy/get_oral_exercises")
        dyApis.add("/dy/learning_duration")
        dyApis.add("/dy/read_listen")
        dyApis.add("/dy/listen_book_list")
        dyApis.add("/dy/listen_book_detail")
        dyApis.add("/dy/vip")
        dyApis.add("/dy/vip_detail_info")
        dyApis.add("/dy/report_grade")
        dyApis.add("/dy/vip_show_book_list")
        dyApis.add("/dy/book_description")
        dyApis.add("/dy/vip_buy")
        dyApis.add("/dy/vip_books")
        dyApis.add("/dy/dy_vip_open_clickread")
        dyApis.add("/dy/access_token")
        dyApis.add("/dy/nb_order_webhook")
        dyApis.add("/dy/create_dy_vip_product")
        dyApis.add("/dy/app_action")
        dyApis.add("/dy/go_listen_book")
        dyApis.add("/dy/get_buy_tips")
        dyApis.add("/dy/webpage")
        dyApis.add("/dy/get_nb_orders")
        dyApis.add("/dy/book_character_list")
        dyApis.add("/dy/dictation_page")
        dyApis.add("/dy/freeclick")
        dyApis.add("/dy/book_mall")
        dyApis.add("/dy/hotwords")
        dyApis.add("/dy/search_fuzzy")
        dyApis.add("/dy/search")
        dyApis.add("/dy/nb_user_info")
        dyApis.add("/dy/my_order_listen_books")
        dyApis.add("/dy/paper_book_list")
        dyApis.add("/dy/book_mall_datail_top")
        dyApis.add("/dy/create_paper_book_product")
        dyApis.add("/dy/get_dy_product_info")
        dyApis.add("/dy/sysconfig")
        dyApis.add("/dy/book_update_time")

        // These three end with "/", so they match only when the path goes on past that slash.
        dyApis.add("/dy/get_gaze/dashboard/user_book_preview/shelf_list/")
        dyApis.add("/dy/get_gaze/dashboard/user_book_preview/add_shelf/")
        dyApis.add("/dy/get_gaze/dashboard/user_book_preview/delete_shelf/")
        dyApis.add("/dy/book_engine")
        dyApis.add("/dy/set_interface")
        dyApis.add("/dy/get_magicbook_initialize")
        dyApis.add("/dy/dy_initialize")
        dyApis.add("/dy/belong_yuedu")
    }

    companion object {
        /**
         * Header name under which proceedRequest sends the stored SDK token.
         */
        const val SDK_TOKEN = "X-SUT"
        const val SDK_WEB_TOKEN = "sut"
    }

    /**
     * Takes a bare host, not a URL. Example: "dy.jalrorix.com" has top private domain
     * "jalrorix.com", whose first label is "jalrorix". Empty hosts and hosts without a private
     * domain, such as IP addresses, return false.
     */
    fun isGazeAndNami(urlString: String): Boolean {
        if (TextUtils.isEmpty(urlString)) return false
        val domain = HttpUrl.parse("http://$urlString/")?.topPrivateDomain() ?: return false
        val name = domain.substringBefore('.')
        // Only the first label of the private domain is compared. Example: "a.jalrorix.co.uk" has
        // private domain "jalrorix.co.uk", first label "jalrorix", so it returns true.
        return name == "jalrorix" || name == "melvonix"
    }

}
