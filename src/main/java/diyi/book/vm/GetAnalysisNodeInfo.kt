/*
 * Fetches raw JSON from a URL the caller supplies, through ApiHandler's dynamic-URL API,
 * suspending until the response arrives.
 */
package diyi.book.vm

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.api.DynamicUrlApi
import com.google.gson.JsonObject

/**
 * 获取分析节点信息。
 */
internal suspend fun getAnalysisNodeInfo(url: String): JsonObject {
    val baseApi: DynamicUrlApi = ApiHandler.baseApi
    return baseApi.getJson(url)
}
