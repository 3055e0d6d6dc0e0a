package com.sybelio.library.readingbook.api

import com.sybelio.library.readingbook.bean.BookChapterInfoBean
import com.sybelio.library.readingbook.bean.BookInfoBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Server calls of the reading book: the catalogue of an outside reading (or of a book in preview)
 * and the content of one chapter. Each answer carries result ("success" when it worked).
 */
interface ReadingBookApi {
    //课外阅读学习内页目录
    @FormUrlEncoded
    @POST("/v1/student/outside/reading/bookcatalog.api")
    suspend fun bookcatalog(@Field("outsideReadingId") outsideReadingId: String): BookInfoBean

    //预览学习内页目录
    @FormUrlEncoded
    @POST("/v1/student/outside/reading/preview/bookcatalog.api")
    suspend fun previewBookCatalog(
        @Field("bookId") bookId: String,
        @Field("bookType") bookType: String
    ): BookInfoBean

    //课外阅读学习内页章节
    @FormUrlEncoded
    @POST("/v1/student/outside/reading/chapter.api")
    suspend fun bookChapterInfo(@Field("chapterId") chapterId: String): BookChapterInfoBean

    //预览学习内页章节
    @FormUrlEncoded
    @POST("/v1/student/outside/reading/preview/chapter.api")
    suspend fun previewBookChapterInfo(@Field("chapterId") chapterId: String): BookChapterInfoBean
}
