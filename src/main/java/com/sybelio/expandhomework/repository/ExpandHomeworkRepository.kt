/*
 * Fetches base info, saves or replies to counseling data, and loads knowledge tags, each through a
 * single call on ExpandHomeworkRetrofitClientImpl.service wrapped in safeApiCall. The class keeps
 * no state. Every method suspends, so callers run it from a coroutine and read the outcome from
 * the YQResult.
 */
package com.sybelio.expandhomework.repository

import com.sybelio.expandhomework.bean.EPBaseInfoBean
import com.sybelio.expandhomework.bean.EPHCommitResponse
import com.sybelio.expandhomework.bean.EPTagResponseBean
import com.sybelio.library.network.YQResult
import com.sybelio.library.readingbook.api.ExpandHomeworkRetrofitClientImpl

class ExpandHomeworkRepository {
    suspend fun fetchBaseInfo(): YQResult<EPBaseInfoBean> {
        return ExpandHomeworkRetrofitClientImpl.safeApiCall { ExpandHomeworkRetrofitClientImpl.service.getTeacherBaseData() }
    }

    suspend fun fetchSecondaryBaseInfo(): YQResult<EPBaseInfoBean> {
        return ExpandHomeworkRetrofitClientImpl.safeApiCall { ExpandHomeworkRetrofitClientImpl.service.getStudentBaseData() }
    }

    /**
     * Sends the string to saveCounseling, whereas submitTaskData sends it to replyCounseling.
     */
    suspend fun commitTaskData(mTaskData: String): YQResult<EPHCommitResponse> {
        return ExpandHomeworkRetrofitClientImpl.safeApiCall { ExpandHomeworkRetrofitClientImpl.service.saveCounseling(mTaskData) }
    }

    suspend fun submitTaskData(mTaskData: String): YQResult<EPHCommitResponse> {
        return ExpandHomeworkRetrofitClientImpl.safeApiCall { ExpandHomeworkRetrofitClientImpl.service.replyCounseling(mTaskData) }
    }

    /**
     * Passes tagId, level and subject to getKnowledgeList unchanged.
     */
    suspend fun fetchTagList(tagId: String, level: Int, subject: String): YQResult<EPTagResponseBean> {
        return ExpandHomeworkRetrofitClientImpl.safeApiCall { ExpandHomeworkRetrofitClientImpl.service.getKnowledgeList(tagId, level, subject) }
    }
}
