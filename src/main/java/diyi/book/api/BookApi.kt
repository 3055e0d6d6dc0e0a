/*
 * Declares the Retrofit endpoints the book module uses to report reading, timing, practice,
 * recitation and video activity to the server, and to fetch per-book and per-node data. Every
 * method except getReciteResult is a suspend function, so callers run it from a coroutine and get
 * the converted body back, or an exception on failure. getReciteResult returns an RxJava
 * Observable instead. Requests carry typed beans, free-form Map<String, Any?> bodies or form
 * fields. Responses come back as the project's wrapper models or as a raw Gson JsonObject that
 * callers must read by key.
 */
package diyi.book.api

import com.brirafen.common.bean.StudyCampTaskDialogInfo
import com.brirafen.common.bean.UserClickReadCountInfo
import com.brirafen.lib_net.model.BookApiBaseModel
import com.brirafen.lib_net.model.CommonBaseModel
import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.StudyTimeBea
import com.jalrorix.greendao.entity.ReciteInfo

import diyi.book.bean.ControllerDotStatusRes
import diyi.book.bean.JishiReqBean
import diyi.book.bean.MarkNoteRequestData
import diyi.book.bean.MarkNoteResponeData
import diyi.book.bean.StudyCampTaskInfo
import diyi.book.bean.TongjiEditTagBean
import diyi.book.bean.VideoInteractRes
import diyi.book.bean.VideoInteractValidRes

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Makes the Kotlin Map parameters appear to Java as Map<String, Object> rather than a wildcard
 * type, which Retrofit needs to pick a converter for the Map bodies and query maps below.
 */
@JvmSuppressWildcards
interface BookApi {

    /**
     * The result is an untyped JsonObject, so any field the caller needs is read by name and is
     * not checked at compile time.
     */
    @POST("/study/post_user_book_daily_duration")
    suspend fun postUserBookDailyDuration(@Body study: StudyTimeBea): JsonObject

    /**
     * The request body is the serialized UserClickReadCountInfo bean.
     */
    @POST("/study/post_click_read")
    suspend fun postClickRead(@Body readCount: UserClickReadCountInfo): CommonBaseModel<Any>

    //阅读计时：bookid、page_id、section_id
    @POST("/cube/user_timer_report/")
    suspend fun reportUserTimer(@Body body: JishiReqBean): BookApiBaseModel<Any>

    // 本地日记标记，增加、删除
    @POST("/study/study_note/mass_operate_study_notes")
    suspend fun massOperateStudyNotes(@Body body: MarkNoteRequestData): BookApiBaseModel<MarkNoteResponeData>

    //查询本地日记标记
    @GET("/cube/super_node_data")
    suspend fun getSuperNodeData(
        @Query("bookid") bookid: String,
        @Query("page_id") page_id: Int,
        @Query("section_id") section_id: String?,
    ): BookApiBaseModel<ControllerDotStatusRes>

    //阅读统计编辑标记
    @POST("/cube/user_exercise_statistic_report/")
    suspend fun reportExerciseStatistic(@Body body: TongjiEditTagBean): BookApiBaseModel<Any>

    /**
     * bookid is non-null here, so the query parameter is always sent.
     */
    @GET("/cube/energy_history/user_book_daily_energy")
    suspend fun getUserBookDailyEnergy(@Query("bookid") bookid: String): JsonObject

    /**
     * The map is serialized as one JSON object with the caller's keys. The star-projected result
     * lets callers check only the wrapper fields, not a data type.
     */
    @POST("/cube/user_video_duration_report")
    suspend fun reportUserVideoDuration(@Body parameters: Map<String, Any?>): BookApiBaseModel<*>


    /**
     * Takes no arguments. Only the raw JsonObject tells the caller the answer.
     */
    @GET("/dashboard/dy_users/has_answer_password/")
    suspend fun getHasAnswerPassword(): JsonObject

    //删除整本书的练习
    @FormUrlEncoded
    @POST("/cube/user_practice_record/book_practic_delete")
    abstract suspend fun deleteBookPractice(@Field("bookid") bookid: String?): CommonBaseModel<Any>

    //删除练习记录
    @FormUrlEncoded
    @POST("/cube/user_practice_record/practic_delete")
    abstract suspend fun deletePractice(@Field("analysis_node_ids") analysis_node_ids: String?): CommonBaseModel<Any>

    //错题本收集（加入错题本）
    @FormUrlEncoded
    @POST("/cube/error_collect")
    suspend fun collectWrongQuestion(@Field("bookid") bookid: String?, @Field("analysis_node_id") analysis_node_id: Long): CommonBaseModel<Any>

    /**
     * Like the other Map bodies, the keys are sent exactly as the caller names them, with no
     * compile-time check of their names or types.
     */
    @POST("/cube/practice_eval/report")
    suspend fun reportPracticeEval(@Body parameters: Map<String, Any?>): JsonObject

    @POST("/cube/book_recite_record/list_report")
    suspend fun reportReciteList(@Body parameters: Map<String, Any?>): JsonObject

    @POST("/cube/report_recite_eval")
    suspend fun reportReciteEval(@Body info: ReciteInfo): JsonObject

    @GET("/cube/book_recite_record/get_result")
    fun getReciteResult(@QueryMap map: Map<String, Any?>): Observable<JsonObject>

    /**
     * A null answer_node_id is left out of the form body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/cube/post_open_answer_record")
    suspend fun postOpenAnswerRecord(@Field("answer_node_id") answer_node_id: String?): CommonBaseModel<Any>

    //点赞练习
    @FormUrlEncoded
    @POST("/cube/interaction_like")
    suspend fun likeInteraction(@Field("interaction_node_id") interaction_node_id: String?): CommonBaseModel<Any>

    /**
     * Takes no arguments and returns raw JSON, so the caller reads the staff flag by key.
     */
    @GET("/dashboard/users/is_dy_staff")
    suspend fun isDyStaff(): JsonObject

    @POST("/cube/follow_eval/report")
    suspend fun reportFollowEval(@Body parameters: Map<String, Any?>): JsonObject

    /**
     * Retrofit converts each query map value with toString, and a null value fails the call.
     */
    @GET("/cube/follow_eval/get_result")
    suspend fun getFollowEvalResult(@QueryMap params: Map<String, Any?>): JsonObject

    /**
     * The campaign and cycle parameters come entirely from the caller's map keys.
     */
    @GET("/study/plan_task/camp_cycle_tasks")
    suspend fun getCampCycleTasks(@QueryMap map: Map<String, Any?>): CommonBaseModel<StudyCampTaskInfo>

    @GET("/study/plan_task/camp_task_completed")
    suspend fun getCampTaskCompleted(@QueryMap map: Map<String, Any?>): CommonBaseModel<StudyCampTaskDialogInfo>

    /**
     * Sends the caller's map as the JSON body and returns raw JSON.
     */
    @POST("/cube/user_bookpage_record")
    suspend fun postUserBookPageRecord(@Body parameters: Map<String, Any?>): JsonObject

    @GET("/cube/video_interact/get_video_interact")
    suspend fun getVideoInteract(@QueryMap map: Map<String, Any?>): CommonBaseModel<VideoInteractRes>

    /**
     * The report fields are passed as a free-form map, not as a bean.
     */
    @POST("/cube/video_interact/report_interact")
    suspend fun reportVideoInteract(@Body body: Map<String, Any?>): CommonBaseModel<Any>

    /**
     * The result is parsed into VideoInteractValidRes inside the common wrapper.
     */
    @GET("/cube/node_video_interact_info")
    suspend fun getNodeVideoInteractInfo(@QueryMap map: Map<String, Any?>): CommonBaseModel<VideoInteractValidRes>
}
