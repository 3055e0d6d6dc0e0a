/*
 * Implements INetHttpsService. It initialises OkHttpClientHelper with the application context when
 * constructed, and on each getImageOkhttp call it builds a new client from the helper's image
 * builder.
 */
package com.brirafen.lib_net

import android.content.Context

import com.brirafen.lib_net.net.OkHttpClientHelper
import com.brirafen.router.INetHttpsService
import com.brirafen.tools.app.AppUtil

import okhttp3.OkHttpClient

class NetHttpsServiceImpl : INetHttpsService {

    init {
        OkHttpClientHelper.getInstance()!!.init(AppUtil.getApp() as Context)
    }

    override fun getImageOkhttp(): OkHttpClient {
        return OkHttpClientHelper.getInstance()!!.loadImageOkHttpBuilder().build()
    }

}
