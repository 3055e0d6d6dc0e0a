/*
 * Declares the sell-printer list endpoint twice on the same path. One form returns an RxJava
 * Observable wrapped in BookApiBaseModel, and the other is a suspend call wrapped in
 * CommonBaseModel.
 */
package com.brirafen.common.api

import com.brirafen.common.bean.SystemPrinterInfo
import com.brirafen.lib_net.model.BookApiBaseModel
import com.brirafen.lib_net.model.CommonBaseModel

import io.reactivex.Observable

import retrofit2.http.GET

interface SellPrinterApi {

    @GET("/cube/sell_printers")
    fun getSellPrinters(): Observable<BookApiBaseModel<List<SystemPrinterInfo>>>

    @GET("/cube/sell_printers")
    suspend fun fetchSellPrinters(): CommonBaseModel<List<SystemPrinterInfo>>
}
