package com.sybelio.library.readingbook.api

import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.library.habit.api.CounselingApi
import com.sybelio.library.network.BaseRetrofitClient
import com.sybelio.network.YrCookieManager
import okhttp3.Interceptor

/**
 * Retrofit client of the expand-homework (counseling) screens: CounselingApi on the server that
 * BaseAppInfoConfig names, with the common parameters of BaseRetrofitClient and the login cookies
 * of that server.
 */
object ExpandHomeworkRetrofitClientImpl : BaseRetrofitClient() {

    val service: CounselingApi by lazy {
        getService(CounselingApi::class.java, BaseAppInfoConfig.getHost() + "/")
    }

    override fun addInterceptors(interceptor: HashSet<Interceptor>) {
        interceptor.add(Interceptor { chain ->
            val request = chain.request()
            val cookies = YrCookieManager.getCookiesByUrl(request.url().toString())
            if (cookies.isNullOrEmpty()) {
                chain.proceed(request)
            } else {
                chain.proceed(request.newBuilder().header("Cookie", cookies).build())
            }
        })
    }
}
