/*
 * An OkHttp interceptor that redirects selected API calls to the baseUrl held by NetworkConfig. It
 * matches each request URL against a fixed list of path fragments filled once in the constructor.
 * intercept copies the request and lets applyUrlHostGiza rewrite the URL on the builder. It then
 * proceeds with the rebuilt request. If building the new request throws, the exception is printed
 * and logged, and the original request goes through unchanged.
 */
package com.brirafen.lib_net.interceptor

import android.content.Context
import com.brirafen.tools.utils.LOG
import com.jalrorix.util.network.NetworkConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UrlMelvonixInterceptor(var context: Context) : Interceptor {
    /**
     * Fragments are matched with a plain contains on the full URL, query included. Overlapping
     * entries such as "/cube/user_practice_record" and its "/practic_delete" variant start at the
     * same index, so they yield the same rewrite whichever matches first.
     */
    private val dyHostGazeApis = mutableListOf<String>()

    init {
        dyHostGazeApis.add("/sdk/token")
        dyHostGazeApis.add("/sdk/sdk_initialize_v3")
        dyHostGazeApis.add("/sdk/eval_report")
        dyHostGazeApis.add("/sdk/eval_list")
        dyHostGazeApis.add("/sdk/sdk_action_report")
        dyHostGazeApis.add("/sdk/sdk_error_report")
        dyHostGazeApis.add("/study/post_user_book_daily_duration")
        dyHostGazeApis.add("/study/user_open_record")
        dyHostGazeApis.add("/cube/sell_printers")
        dyHostGazeApis.add("/reading/listen_detail")
        dyHostGazeApis.add("/reading/read_duration_report")
        dyHostGazeApis.add("/reading/read_rate_report")
        dyHostGazeApis.add("/cube/user_video_duration_report")
        dyHostGazeApis.add("/cube/user_audio_duration_report")
        dyHostGazeApis.add("/cube/super_node_data")
        dyHostGazeApis.add("/cube/user_exercise_statistic_report/")
        dyHostGazeApis.add("/cube/user_timer_report/")
        dyHostGazeApis.add("/cnread/exercise_result_report")
        dyHostGazeApis.add("/dashboard/dy_users/set_answer_password/")
        dyHostGazeApis.add("/dashboard/dy_users/verify_answer_password/")
        dyHostGazeApis.add("/dashboard/dy_users/reset_answer_password/")
        dyHostGazeApis.add("/dashboard/dy_users/send_answer_password_code/")
        dyHostGazeApis.add("/dashboard/dy_users/has_answer_password/")
        dyHostGazeApis.add("/cube/follow_eval/report")
        dyHostGazeApis.add("/cube/report_recite_eval")
        dyHostGazeApis.add("/cube/follow_eval/get_result")
        dyHostGazeApis.add("/cube/practice_eval/report")
        dyHostGazeApis.add("/cube/report_read_section")
        dyHostGazeApis.add("/study/post_click_read")
        dyHostGazeApis.add("/cube/user_practice_record/practic_delete")
        dyHostGazeApis.add("/cube/user_practice_record/book_practic_delete")
        dyHostGazeApis.add("/cube/post_open_answer_record")
        dyHostGazeApis.add("/cube/error_collect")
        dyHostGazeApis.add("/cube/user_practice_record")
        dyHostGazeApis.add("/cube/interaction_like")
        dyHostGazeApis.add("/cube/book_recite_record/list_report")
        dyHostGazeApis.add("/cube/book_recite_record/get_result")
        dyHostGazeApis.add("/cube/user_bookpage_record")
        dyHostGazeApis.add("/cube/user_audio_duration_mass_report")
        dyHostGazeApis.add("/reading/read_rate_mass_report")
        dyHostGazeApis.add("/cube/video_interact/get_video_interact")
        dyHostGazeApis.add("/cube/video_interact/report_interact")
        dyHostGazeApis.add("/cube/node_video_interact_info")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var newRequest: Request? = null
        try {
            var oldRequest = chain.request()
            var build = oldRequest.newBuilder()
            val url = oldRequest.url().toString()
            applyUrlHostGiza(build, url)
            // Copies the original method and body onto the builder before building.
            build.method(oldRequest.method(), oldRequest.body())
            newRequest = build.build()
        } catch (e: Exception) {
            e.printStackTrace()
            LOG.d("UrlMelvonixInterceptor---->","${e.toString()}")
        }
        // newRequest stays null only when the try block threw, and in that case the untouched
        // original request is sent.
        var response = chain.proceed(if (newRequest == null) chain.request() else newRequest)
        return response
    }

    /**
     * 将匹配接口的请求域名替换为配置的 baseUrl
     */
    private fun applyUrlHostGiza(build: Request.Builder, url: String) {
        for (i in dyHostGazeApis) {
            if (url.contains(i)) {
                // Everything before the first occurrence of the fragment is treated as the prefix
                // to swap. For a URL "P/sdk/token?x=1", the prefix is P, and the result is baseUrl
                // followed by "/sdk/token?x=1".
                var start = url.indexOf(i)
                var protocol = url.substring(0, start)
                val baseUrl = NetworkConfig.getInstance().baseUrl
                build.url(url.replace(protocol, baseUrl))
                // Stops at the first matching fragment, so at most one rewrite is applied per
                // request.
                break
            }
        }
    }
}
