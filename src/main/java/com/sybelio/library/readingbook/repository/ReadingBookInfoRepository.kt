/*
 * Loads catalog and chapter data, either for the outside-reading flow or for preview, by passing
 * each service call through RetrofitClientImpl.safeApiCall. Each method returns the YQResult from
 * that call, so callers handle success and failure without catching exceptions here. Every method
 * is suspend and must be called from a coroutine.
 */
package com.sybelio.library.readingbook.repository

import com.sybelio.library.network.YQResult
import com.sybelio.library.readingbook.api.RetrofitClientImpl
import com.sybelio.library.readingbook.bean.BookChapterInfoBean
import com.sybelio.library.readingbook.bean.BookInfoBean

class ReadingBookInfoRepository {
    //课外阅读学习内页目录
    suspend fun loadBookInfo(outsideReadingId: String): YQResult<BookInfoBean?> {
        return RetrofitClientImpl.safeApiCall { RetrofitClientImpl.service.bookcatalog(outsideReadingId) }
    }

    //预览学习内页目录
    suspend fun loadPreviewBookInfo(
        bookId: String,
        bookType: String
    ): YQResult<BookInfoBean?> {
        // Preview catalogs are keyed by both book id and book type, while the outside-reading
        // catalog needs only outsideReadingId.
        return RetrofitClientImpl.safeApiCall {
            RetrofitClientImpl.service.previewBookCatalog(
                bookId,
                bookType
            )
        }
    }

    //课外阅读学习内页章节
    suspend fun loadChapterInfo(chapterId: String): YQResult<BookChapterInfoBean?> {
        // Both chapter loaders take only a chapter id and differ just in which service endpoint
        // they call.
        return RetrofitClientImpl.safeApiCall { RetrofitClientImpl.service.bookChapterInfo(chapterId) }
    }
    //预览学习内页章节目录
    suspend fun loadPreviewChapterInfo(chapterId: String): YQResult<BookChapterInfoBean?> {
        return RetrofitClientImpl.safeApiCall { RetrofitClientImpl.service.previewBookChapterInfo(chapterId) }
    }
}
