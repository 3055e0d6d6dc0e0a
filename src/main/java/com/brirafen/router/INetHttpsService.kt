/*
 * Declares a service that supplies an OkHttpClient, alongside a path-style string constant.
 */
package com.brirafen.router

import okhttp3.OkHttpClient

interface INetHttpsService {

    companion object {
        const val NET_OK_HTTPS_SERVICE = "/netWork/netWorkService"
    }


    fun getImageOkhttp(): OkHttpClient
}
