/*
 * Declares the book HTTP endpoints as a Retrofit interface; the service implementation comes from
 * Retrofit, so the interface holds no state and each call is independent. Every /sdk endpoint
 * returns an RxJava Observable that sends nothing until subscribed, while the other endpoints are
 * suspend functions that must be called from a coroutine. GET calls pass their parameters as query
 * strings, and POST calls send a body encoded by the configured converter. Some responses come
 * back in typed wrapper models; others come back as raw Gson JsonObject or JsonElement, and the
 * caller has to read the fields itself.
 */
package core.book.api

import com.brirafen.lib_net.model.BookApiBaseModel
import com.brirafen.lib_net.model.CommonBaseModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.ClickStudy
import com.jalrorix.commonlib.model.RecodeBookOpenModel
import diyi.book.bean.MapUrlInfo
import diyi.book.bean.StudyGuideInfo
import io.reactivex.Observable
import jalrorix.booksdk.sdk.model.SdkTokenModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Kotlin would expose Map<String, Any> to Retrofit as a wildcard type, which Retrofit rejects for
 * parameter types, so wildcards are suppressed across the whole interface.
 */
@JvmSuppressWildcards
interface ApiBookCore {

    /**
     * The wrapper is written fully qualified because the imported BookApiBaseModel belongs to
     * another package.
     */
    @GET("/sdk/token")
    fun sdkRefToken(@QueryMap data: Map<String, Any>): Observable<com.jalrorix.commonlib.model.BookApiBaseModel<SdkTokenModel>>

    @GET("/sdk/study_guide")
    fun studyBeforeClass(@QueryMap data: Map<String, Any>): Observable<CommonBaseModel<StudyGuideInfo>>

    /**
     * Returns raw JSON, so any change in the response shape only shows up where the caller parses
     * it.
     */
    @GET("/sdk/eval_list")
    fun sdkGetEvalList(@QueryMap data: Map<String, Any>): Observable<JsonObject>

    @POST("/sdk/eval_report")
    fun sdkEvalReport(@Body data: Map<String, Any>): Observable<com.jalrorix.commonlib.model.BookApiBaseModel<Any>>

    @POST("/sdk/sdk_action_report")
    fun sdkActionReport(@Body data: Map<String, Any>): Observable<JsonObject>

    @POST("/sdk/sdk_error_report")
    fun sdkErrorReport(@Body data: Map<String, Any>): Observable<JsonObject>

    @GET("/sdk/map_url")
    fun sdkMapUrl(@QueryMap data: Map<String, Any>): Observable<CommonBaseModel<MapUrlInfo>>

    /**
     * The book id is sent under the key "bookid" here but under "book_id" in openBookEngine.
     */
    @GET("/sdk/sdk_initialize_v3")
    fun sdkInitialize(
        @Query("bookid") book_id: String,
        @Query("engine_type") engine_type: String,
        @Query("device_id") device_id: String
    ): Observable<JsonObject>

    @POST("/cube/user_practice_record")
    suspend fun userPracticeRecord(@Body map: Map<String, Any>): CommonBaseModel<Any>

    /**
     * ApiPwdBook declares the same path with the same signature.
     */
    @GET("/dashboard/dy_users/has_answer_password/")
    suspend fun hasAnswerPassword(): JsonObject

    /**
     * Every parameter is nullable, and Retrofit leaves out a query parameter whose value is null.
     */
    @GET("/dy/dy_initialize")
    suspend fun openBookEngine(
        @Query("book_id") book_id: String?,
        @Query("engine_type") engine_type: String?,
        @Query("is_wechat_installed") is_wechat_installed: String?,
        @Query("respond_key") respond_key: String?,
        @Query("camp_product_id") camp_product_id: String?
    ): JsonObject

    @POST("/cube/follow_eval/report")
    suspend fun followEvalReport(@Body map: Map<String, Any>): JsonObject

    @POST("/dy/report_openbook")
    suspend fun reportOpenBook(@Body map: Map<String, Any>): JsonObject

    /**
     * The body type is Any?, so the converter serializes whatever object is passed, including maps
     * or beans.
     */
    @POST("/cube/energy_history/report_energy_mass/")
    suspend fun reportEnergyMass(@Body body: Any?): JsonElement

    @POST("/cnread/exercise_result_report")
    suspend fun exerciseResultReport(@Body body: Any?): JsonElement

    @POST("/reading/read_duration_report")
    suspend fun readDurationReport(@Body field: Map<String, Any>): JsonObject

    /**
     * 点读，记录点读历史记录使用
     */
    @POST("/appnative/magicbook/study")
    suspend fun postClickStudy(@Body json: Map<String, String>): ClickStudy

    /**
     * 绘本，记录历史记录使用
     */
    @POST("/appnative/digitalmedia/study")
    suspend fun postDigitalInfo(@Body json: Map<String, String>): JsonObject

    /**
     * 绘本，获取历史记录使用
     */
    @GET("/appnative/digitalmedia/userdata/page")
    suspend fun getPageDigitalInfo(
        @Query("book_id") bookid: String?,
        @Query("page_id") page_no: Int,
        @Query("update_time") update_time: String?,
        @Query("has_like") has_like: String?
    ): JsonObject

    /**
     * This call returns the lib_net BookApiBaseModel, not the jalrorix one used by sdkRefToken.
     */
    @POST("/study/user_open_record")
    suspend fun postStudyOpenBook(@Body bea: RecodeBookOpenModel?): BookApiBaseModel<RecodeBookOpenModel>

}
