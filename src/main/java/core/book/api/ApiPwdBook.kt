/*
 * Declares the answer-password endpoints: checking whether a password exists, setting, resetting
 * and verifying it, and sending a code. Every call except sendAnswerPasswordCode is a suspend
 * function that returns raw JSON. Request bodies are maps whose values may be null.
 */
package core.book.api

import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.LoginResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@JvmSuppressWildcards
interface ApiPwdBook {
    @GET("/dashboard/dy_users/has_answer_password/")
    suspend fun hasAnswerPassword(): JsonObject

    @POST("/dashboard/dy_users/set_answer_password/")
    suspend fun setAnswerPassword(@Body map: Map<String, Any?>): JsonObject

    @POST("/dashboard/dy_users/reset_answer_password/")
    suspend fun resetAnswerPassword(@Body map: Map<String, Any?>): JsonObject

    /**
     * This is the only call here that returns an Observable, so it runs only once it is
     * subscribed.
     */
    @POST("/dashboard/dy_users/send_answer_password_code/")
    fun sendAnswerPasswordCode(@Body map: Map<String, Any?>): Observable<LoginResult>

    @POST("/dashboard/dy_users/verify_answer_password/")
    suspend fun verifyAnswerPassword(@Body map: Map<String, Any?>): JsonObject
}
