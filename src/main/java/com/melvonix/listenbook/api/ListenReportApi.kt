/*
 * Retrofit interface of suspend calls for listen and read reporting, plus one detail query. Each
 * POST sends its argument as the JSON body, and most calls parse the reply as BookApiBaseModel.
 * reportReadSection alone returns a raw JsonObject.
 */
package com.melvonix.listenbook.api

import com.brirafen.lib_net.model.BookApiBaseModel
import com.melvonix.listenbook.model.ListenBookDetailInfo
import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.ReadDurationReportInfo
import com.jalrorix.commonlib.model.ReadRateReportInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ListenReportApi {

    @POST("/cube/report_read_section")
    suspend fun reportReadSection(@Body reportInfo: HashMap<String,Any>): JsonObject

    @POST("/cube/user_audio_duration_report")
    suspend fun reportAudioDuration(@Body reportInfo: Map<String,Any?>): BookApiBaseModel<Any>


    @POST("/cube/user_audio_duration_mass_report")
    suspend fun reportAudioDurationMass(@Body reportInfo: JsonObject): BookApiBaseModel<Any>


    @POST("/reading/read_rate_mass_report")
    suspend fun reportReadRateMass(@Body reportInfo: JsonObject): BookApiBaseModel<Any>


    /**
     * Shares its path with reportReadDuration; this variant posts a hand-built JsonObject instead
     * of a ReadDurationReportInfo.
     */
    @POST("/reading/read_duration_report")
    suspend fun reportReadDurationRaw(@Body reportInfo: JsonObject): BookApiBaseModel<Any>


    @POST("/reading/read_duration_report")
    suspend fun reportReadDuration(@Body reportInfo: ReadDurationReportInfo): BookApiBaseModel<Any>


    @POST("/reading/read_rate_report")
    suspend fun reportReadRate(@Body reportInfo: ReadRateReportInfo): BookApiBaseModel<Any>


    /**
     * bookId is sent as the bookid query parameter; Retrofit leaves a null value out of the URL.
     */
    @GET("/reading/listen_detail")
    suspend fun getListenDetail(@Query("bookid") bookId: String?):BookApiBaseModel<ListenBookDetailInfo?>
}
