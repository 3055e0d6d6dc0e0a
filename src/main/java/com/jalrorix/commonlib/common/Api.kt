package com.jalrorix.commonlib.common

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.BaseNetResult
import com.jalrorix.commonlib.model.BookAuth
import com.jalrorix.commonlib.model.BookgetDakaResponeDataModel
import com.jalrorix.commonlib.model.ClockInRequestModel
import com.jalrorix.commonlib.model.CommonBaseModel
import io.reactivex.Flowable
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The book library's general requests against the app server (base URL of NetworkConfig).
 */
interface Api {

    /** Any JSON document by its full URL. */
    @GET
    fun commonJsonGet(@Url url: String): Observable<JsonObject>

    /** Read with a Subscriber, so it is a Flowable. */
    @GET
    fun commonJsonElementGet(@Url url: String): Flowable<JsonElement>

    /** A plain GET of a URL whose answer is not read (e.g. a monitor ping). */
    @GET
    fun commonRequest(@Url url: String): Observable<ResponseBody>

    /** Posts the parameters as a form to the given URL. */
    @FormUrlEncoded
    @POST
    suspend fun postForm(@Url url: String, @FieldMap params: Map<String, @JvmSuppressWildcards Any>): JsonObject

    /** Asks whether this SDK client may open books; signature is the digest of the sorted values. */
    @FormUrlEncoded
    @POST("/sdk/book_auth")
    fun bookAuth(
        @Field("appid") appId: String,
        @Field("deviceid") deviceId: String?,
        @Field("userid") userId: String?,
        @Field("time") time: String?,
        @Field("signature") signature: String?
    ): Observable<BookAuth>

    /** Uploads click-track records. */
    @POST("/sdk/click_track")
    fun track(@Body records: JsonElement): Call<BaseNetResult>

    /** Posts a clock-in (daka) entry. */
    @POST("/cube/clock_in")
    fun postClickIn(@Body data: ClockInRequestModel): Observable<CommonBaseModel<BookgetDakaResponeDataModel>>
}
