package com.sybelio.library.readingbook.api

import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.library.network.BaseRetrofitClient
import okhttp3.Interceptor

/**
 * Retrofit client of the reading book: ReadingBookApi on the server that BaseAppInfoConfig names,
 * with the common parameters (app key, session key, signature) of BaseRetrofitClient.
 */
object RetrofitClientImpl : BaseRetrofitClient() {

    val service: ReadingBookApi by lazy {
        getService(ReadingBookApi::class.java, BaseAppInfoConfig.getHost() + "/")
    }

    override fun addInterceptors(interceptor: HashSet<Interceptor>) {
        // The common parameter interceptor of BaseRetrofitClient is all these calls need.
    }
}
