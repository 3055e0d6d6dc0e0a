/*
 * Suspends while posting the given params as a form to
 * ResourceConfigReportUrls.pageDurationReportUrl through ApiHandler.baseApi, returning the
 * JsonObject result.
 */
package diyi.book.vm

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.common.ResourceConfigReportUrls
import com.google.gson.JsonObject

internal suspend fun postPageTimeReportRequest(params: Map<String, List<*>>): JsonObject = ApiHandler.baseApi.postForm(ResourceConfigReportUrls.pageDurationReportUrl, params)
