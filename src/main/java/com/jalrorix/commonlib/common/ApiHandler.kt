package com.jalrorix.commonlib.common

import android.content.Context
import com.brirafen.lib_net.net.RetrofitClient

/**
 * Hands out Retrofit services of the app server, built by the net library's RetrofitClient.
 */
object ApiHandler {

    @JvmStatic
    fun <T> getBaseApi(cls: Class<T>): T = RetrofitClient.getBaseApi(cls)

    /** The library's general API. */
    @JvmStatic
    fun getBaseApi(): Api = getBaseApi(Api::class.java)

    @JvmStatic
    fun getBaseApi(context: Context?): Api = getBaseApi()
}
