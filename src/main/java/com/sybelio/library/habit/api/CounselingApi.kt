/*
 * Retrofit endpoints for counseling requests: teachers and students each fetch base data, teachers
 * look up knowledge points, and each side submits its request or reply as one form field. All
 * calls are suspend functions, so they must run inside a coroutine, and Retrofit converts each
 * response body into the declared bean.
 */
package com.sybelio.library.habit.api

import com.sybelio.expandhomework.bean.EPBaseInfoBean
import com.sybelio.expandhomework.bean.EPHCommitResponse
import com.sybelio.expandhomework.bean.EPTagResponseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The two POSTs send their whole payload as one already-serialized string in the form field
 * "data", so callers must encode it first.
 */
interface CounselingApi {
    //获取老师端辅导请求基础数据
    @GET("/v2/teacher/counseling/baseData.vpage")
    suspend fun getTeacherBaseData(): EPBaseInfoBean

    //获取学生端辅导请求基础数据
    @GET("/v2/student/counseling/baseData.vpage")

    suspend fun getStudentBaseData(): EPBaseInfoBean

    /**
     * 获取知识点列表
     * @param tagId String
     * @param level Int
     * @param subject String
     * @return EPTagResponseBean
     */
    @GET("/v2/teacher/counseling/knowledgeList.vpage")
    suspend fun getKnowledgeList(
        @Query(value = "tagId") tagId: String, @Query(value = "level") level: Int,
        @Query(value = "subject") subject: String
    ): EPTagResponseBean

    /**
     * 老师提交辅导回复
     * @param data String
     * @return EPHCommitResponse
     */
    @FormUrlEncoded
    @POST("/v2/teacher/counseling/replyCounseling.vpage")
    suspend fun replyCounseling(
        @Field(value = "data") data: String
    ): EPHCommitResponse

    /**
     * 学生提交辅导请求
     * @param data String
     * @return EPHCommitResponse
     */
    @FormUrlEncoded
    @POST("/v2/student/counseling/saveCounseling.vpage")
    suspend fun saveCounseling(
        @Field(value = "data") data: String
    ): EPHCommitResponse
}
