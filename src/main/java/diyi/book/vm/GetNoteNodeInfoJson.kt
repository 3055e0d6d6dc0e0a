/*
 * Fetches raw JSON from the given URL through the shared base API.
 */
package diyi.book.vm

import com.brirafen.common.api.ApiHandler
import com.google.gson.JsonObject

suspend fun WisdomComponentVm.getNoteNodeInfoJson(url: String): JsonObject {
    return ApiHandler.baseApi.getJson(url)
}
