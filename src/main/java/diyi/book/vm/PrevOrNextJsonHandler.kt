/*
 * Pulls the "data" member out of a JSON response and converts it into a StudyCampTaskInfo with
 * GsonUtil before notifying the listener.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.tools.utils.GsonUtil
import com.google.gson.JsonObject

import diyi.book.bean.StudyCampTaskInfo

class PrevOrNextJsonHandler(private val netJavaListener: NetJavaListener<StudyCampTaskInfo>) :
    (JsonObject) -> Unit {
    override fun invoke(jsonObject: JsonObject) {
        // If data is missing or is not an object, nothing is sent.
        if (jsonObject.has("data") && jsonObject.get("data").isJsonObject) {
            val data = jsonObject.get("data").asJsonObject

            val parseJsonObject = GsonUtil.parseJsonObject(data, StudyCampTaskInfo::class.java)
            // A null parse result is dropped without any callback.
            parseJsonObject?.let { netJavaListener.onSuccess(it) }

        }
    }
}
