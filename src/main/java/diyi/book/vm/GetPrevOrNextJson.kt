/*
 * Fetches raw JSON from the given URL through the shared base API, without parsing it.
 */
package diyi.book.vm

import com.brirafen.common.api.ApiHandler
import com.google.gson.JsonObject

suspend fun WisdomComponentVm.getPrevOrNextJson(url: String): JsonObject {
    return ApiHandler.baseApi.getJson(url)
}
