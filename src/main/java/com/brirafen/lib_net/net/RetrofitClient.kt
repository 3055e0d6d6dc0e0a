/*
 * Builds one app-wide Retrofit from the application context and hands out service proxies. The
 * constructor initialises OkHttpClientHelper before asking it for a builder, and initialises
 * NetworkConfig before reading its base URL.
 */
package com.brirafen.lib_net.net

import android.content.Context
import com.brirafen.lib_net.converter.ResponseBodyConverterFactory
import com.brirafen.lib_net.converter.getGson
import com.brirafen.tools.app.ActivityUtil
import com.google.gson.Gson
import com.jalrorix.util.network.NetworkConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient private constructor(val context: Context) {

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so all callers share one client.
         */
        val instance  by lazy { RetrofitClient(ActivityUtil.getApplication() as Context) }

        val gson by  lazy { Gson() }

        fun <T> getBaseApi(cls: Class<T>): T = instance.retrofit.create(cls)
    }

    private lateinit var retrofit: Retrofit


    fun <T> create(service: Class<T>): T = retrofit.create(service)

    init {
        OkHttpClientHelper.getInstance().init(context)
        val builder = Retrofit.Builder()
        NetworkConfig.init()
        // Retrofit tries converter factories in the order added, so ResponseBodyConverterFactory
        // gets first chance before Gson.
        builder.baseUrl(NetworkConfig.getBaseUrl())
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClientHelper.getInstance().getOkHttpBuilder(true, true).build())
        retrofit = builder.build()
    }

}
